/*
 * Entry screen that either shows the login fragment or, when a session already exists, downloads
 * service settings and moves on to MainActivity. Login, sign-up and forgot-password screens are
 * fragments swapped into one container. Sign-up and forgot-password go on the back stack, so back
 * returns to the login fragment. syncData fetches the services list, copies three JSON arrays into
 * house, office and resto settings objects held by the app singleton, and then starts MainActivity
 * and finishes this activity on every outcome. refreshSession is the public entry that registers
 * the push token and syncs. At the root, exiting takes a second back press within two seconds.
 */
package com.fenvibex.maxclean.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.data.Booking;
import com.fenvibex.maxclean.data.BookingDetail;
import com.fenvibex.maxclean.data.RestoService;
import com.fenvibex.maxclean.fragment.ForgotPasswordFragment;
import com.fenvibex.maxclean.fragment.LoginFragment;
import com.fenvibex.maxclean.fragment.SignUpFragment;
import com.fenvibex.maxclean.http.ApiClient;
import com.fenvibex.maxclean.http.Config;
import com.fenvibex.maxclean.http.JsonUtils;
import com.fenvibex.maxclean.http.RequestParams;
import com.fenvibex.maxclean.http.ResponseHandler;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity{
    private final String logTag = "LoginActivity";

    /**
     * True during the two seconds after the first back press at the root; a delayed runnable
     * clears it.
     */
    private boolean exitPressed;

    /**
     * Fire and forget: all three callbacks are empty, so a failure is never shown and never holds
     * up syncData.
     */
    private void updateRegId() {
        //send the current registration id to the server
        Log.d(logTag, "current token:"+MaxCleanApp.getInstance().getFirebaseToken());
        RequestParams params = new RequestParams();
        params.put("token", MaxCleanApp.getInstance().getSession().getToken());
        params.put("regid", MaxCleanApp.getInstance().getFirebaseToken());

        ApiClient.post(getString(R.string.PATH_UPDATE_REGID), params, false, new ResponseHandler() {
            @Override
            public void onPlainText(String result) {
            }

            @Override
            public void onResponseError(String errorMessage, int statusCode, Map<String, String> headers, byte[] responseBody) {
            }

            @Override
            public void onJsonObject(JSONObject response) {
            }
        });
    }

    private void syncData() {

        // Every callback dismisses this dialog before it navigates away.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sinkronisasi Data");
        progressDialog.show();

        RequestParams params = new RequestParams();
        // The GET is tagged with logTag, so cancelAll in onStop can cancel it.
        ApiClient.get(getString(R.string.PATH_SERVICES), logTag, params, false, new ResponseHandler() {
            @Override
            public void onPlainText(String result) {
                Log.e(logTag, "Failed, JSONError:"+result);
                progressDialog.dismiss();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onResponseError(String errorMessage, int statusCode, Map<String, String> headers, byte[] responseBody) {
                Log.e(logTag, "Failed, code:"+statusCode+", response:"+new String(responseBody));
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Sinkronisasi Data Failed", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onJsonObject(JSONObject response) {
                progressDialog.dismiss();
                try {
                    String code = response.getString("code");
                    if (code.equals("001")) {
                        // getJSONArray throws if any of the three arrays is missing. That
                        // exception is caught below before anything is stored.
                        JSONObject data = response.getJSONObject("data");

                        JSONArray max_house  = data.getJSONArray("max_house");
                        JSONArray max_office = data.getJSONArray("max_office");
                        JSONArray max_resto  = data.getJSONArray("max_resto");

                        //MaxHouse
                        BookingDetail house = new BookingDetail();
                        // Each element i of max_house supplies services_set_id (a string, default
                        // "") and batas and harga (ints, default 0) to three setters in a fixed
                        // order. Element 0 feeds setOrderTime, setQuantity and setDuration,
                        // element 1 feeds the next three, and so on through element 7. The array
                        // therefore needs at least 8 entries, and a reordered array shifts values
                        // into the wrong setters.
                        house.setOrderId(Config.houseId);
                        house.setOrderTime(JsonUtils.optString(max_house.getJSONObject(0), "services_set_id", ""));
                        house.setQuantity(JsonUtils.optInt(max_house.getJSONObject(0), "batas", 0));
                        house.setDuration(JsonUtils.optInt(max_house.getJSONObject(0), "harga", 0));
                        house.setAddress(JsonUtils.optString(max_house.getJSONObject(1), "services_set_id", ""));
                        house.setPrice(JsonUtils.optInt(max_house.getJSONObject(1), "batas", 0));
                        house.setDiscount(JsonUtils.optInt(max_house.getJSONObject(1), "harga", 0));
                        house.setNotes(JsonUtils.optString(max_house.getJSONObject(2), "services_set_id", ""));
                        house.setRating(JsonUtils.optInt(max_house.getJSONObject(2), "batas", 0));
                        house.setCount(JsonUtils.optInt(max_house.getJSONObject(2), "harga", 0));
                        house.setContact(JsonUtils.optString(max_house.getJSONObject(3), "services_set_id", ""));
                        house.setWidth(JsonUtils.optInt(max_house.getJSONObject(3), "batas", 0));
                        house.setHeight(JsonUtils.optInt(max_house.getJSONObject(3), "harga", 0));
                        house.setLabel(JsonUtils.optString(max_house.getJSONObject(4), "services_set_id", ""));
                        house.setWeight(JsonUtils.optInt(max_house.getJSONObject(4), "batas", 0));
                        house.setVolume(JsonUtils.optInt(max_house.getJSONObject(4), "harga", 0));
                        house.setSummary(JsonUtils.optString(max_house.getJSONObject(5), "services_set_id", ""));
                        house.setFee(JsonUtils.optInt(max_house.getJSONObject(5), "batas", 0));
                        house.setTax(JsonUtils.optInt(max_house.getJSONObject(5), "harga", 0));
                        house.setSubtitle(JsonUtils.optString(max_house.getJSONObject(6), "services_set_id", ""));
                        house.setMinimum(JsonUtils.optInt(max_house.getJSONObject(6), "batas", 0));
                        house.setMaximum(JsonUtils.optInt(max_house.getJSONObject(6), "harga", 0));
                        house.setCode(JsonUtils.optString(max_house.getJSONObject(7), "services_set_id", ""));
                        house.setTop(JsonUtils.optInt(max_house.getJSONObject(7), "batas", 0));
                        house.setBottom(JsonUtils.optInt(max_house.getJSONObject(7), "harga", 0));
                        // Stored only after all eight elements have been read. A missing element
                        // throws before this line and leaves the earlier house settings in place.
                        MaxCleanApp.getInstance().setHouseSettings(house);

                        //MaxOffice
                        Booking office = new Booking();
                        // Same three-values-per-element pattern, over elements 0 to 2, so
                        // max_office needs at least 3 entries.
                        office.setCustomerName(Config.officeId);
                        office.setPhoneNumber(JsonUtils.optString(max_office.getJSONObject(0), "services_set_id", ""));
                        office.setStartHour(JsonUtils.optInt(max_office.getJSONObject(0), "batas", 0));
                        office.setEndHour(JsonUtils.optInt(max_office.getJSONObject(0), "harga", 0));
                        office.setServiceType(JsonUtils.optString(max_office.getJSONObject(1), "services_set_id", ""));
                        office.setStaffCount(JsonUtils.optInt(max_office.getJSONObject(1), "batas", 0));
                        office.setDuration(JsonUtils.optInt(max_office.getJSONObject(1), "harga", 0));
                        office.setRemarks(JsonUtils.optString(max_office.getJSONObject(2), "services_set_id", ""));
                        office.setTipAmount(JsonUtils.optInt(max_office.getJSONObject(2), "batas", 0));
                        office.setTotalAmount(JsonUtils.optInt(max_office.getJSONObject(2), "harga", 0));
                        // If office parsing throws, the house settings stored above stay updated
                        // while office and resto keep their older values.
                        MaxCleanApp.getInstance().setOfficeSettings(office);

                        //MaxResto
                        RestoService resto = new RestoService();
                        // Element 0 feeds the mopping values, element 1 the bathroom values and
                        // element 2 the kitchen values; max_resto needs at least 3 entries.
                        resto.setRestoId(Config.restoId);
                        resto.setMoppingId(JsonUtils.optString(max_resto.getJSONObject(0), "services_set_id", ""));
                        resto.setMoppingThreshold(JsonUtils.optInt(max_resto.getJSONObject(0), "batas", 0));
                        resto.setMoppingCost(JsonUtils.optInt(max_resto.getJSONObject(0), "harga", 0));
                        resto.setBathroomId(JsonUtils.optString(max_resto.getJSONObject(1), "services_set_id", ""));
                        resto.setBathroomThreshold(JsonUtils.optInt(max_resto.getJSONObject(1), "batas", 0));
                        resto.setBathroomCost(JsonUtils.optInt(max_resto.getJSONObject(1), "harga", 0));
                        resto.setKitchenId(JsonUtils.optString(max_resto.getJSONObject(2), "services_set_id", ""));
                        resto.setKitchenThreshold(JsonUtils.optInt(max_resto.getJSONObject(2), "batas", 0));
                        resto.setKitchenCost(JsonUtils.optInt(max_resto.getJSONObject(2), "harga", 0));
                        MaxCleanApp.getInstance().setRestoSettings(resto);
                    }
                    else {
                        // A code other than "001" shows the server message, and the code below
                        // still proceeds to MainActivity.
                        String message = JsonUtils.optString(response, "message", "");
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    Log.d(logTag, "Exception:" + ex.getMessage());
                    ex.printStackTrace();
                }

                // Reached after success, after a non-success code, or after a caught exception, so
                // navigation never depends on parsing succeeding.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * The push token is sent only when it is non-empty. syncData always runs and ends by opening
     * MainActivity.
     */
    public void refreshSession() {
        if (!MaxCleanApp.getInstance().getFirebaseToken().isEmpty()) {
            updateRegId();
        }
        syncData();
    }

    @Override
    public void onBackPressed() {
        // While sign-up or forgot-password fragments are on the back stack, back pops them as
        // usual.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (exitPressed) {
                super.onBackPressed();
            }
            else {
                exitPressed = true;
                Toast.makeText(this, getResources().getString(R.string.press_double_to_exit), Toast.LENGTH_SHORT).show();
                // The first press only arms exitPressed. The flag is cleared after 2000 ms, so a
                // second press inside that window reaches super and leaves.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPressed = false;
                    }
                }, 2000);
            }
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    public void onForgotClicked(View view) {
        // Added to the back stack under the same name, so back returns to the login fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_login, ForgotPasswordFragment.newInstance(), "ForgotFragment").addToBackStack("ForgotFragment").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Without a session, the login fragment replaces the container
        // without a back-stack entry, so it stays the root. With a session, the activity syncs and
        // then leaves.
        if (MaxCleanApp.getInstance().getSession() == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_login, LoginFragment.newInstance()).commit();
        }
        else {
            syncData();
        }
    }

    public void onSignUpClicked(View view) {
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_login, SignUpFragment.newInstance(), "SignUpFragment").addToBackStack("SignUpFragment").commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests tagged with logTag, which includes the syncData GET.
        ApiClient.cancelAll(logTag);
    }
}
