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

    private boolean exitPressed;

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

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sinkronisasi Data");
        progressDialog.show();

        RequestParams params = new RequestParams();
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
                        JSONObject data = response.getJSONObject("data");

                        JSONArray max_house  = data.getJSONArray("max_house");
                        JSONArray max_office = data.getJSONArray("max_office");
                        JSONArray max_resto  = data.getJSONArray("max_resto");

                        //MaxHouse
                        BookingDetail house = new BookingDetail();
                        house.setServiceId(Config.adUnitId01);
                        house.setServicesSetId1(JsonUtils.optString(max_house.getJSONObject(0), "services_set_id", ""));
                        house.setLimit1(JsonUtils.optInt(max_house.getJSONObject(0), "batas", 0));
                        house.setPrice1(JsonUtils.optInt(max_house.getJSONObject(0), "harga", 0));
                        house.setServicesSetId2(JsonUtils.optString(max_house.getJSONObject(1), "services_set_id", ""));
                        house.setLimit2(JsonUtils.optInt(max_house.getJSONObject(1), "batas", 0));
                        house.setPrice2(JsonUtils.optInt(max_house.getJSONObject(1), "harga", 0));
                        house.setServicesSetId3(JsonUtils.optString(max_house.getJSONObject(2), "services_set_id", ""));
                        house.setLimit3(JsonUtils.optInt(max_house.getJSONObject(2), "batas", 0));
                        house.setPrice3(JsonUtils.optInt(max_house.getJSONObject(2), "harga", 0));
                        house.setServicesSetId4(JsonUtils.optString(max_house.getJSONObject(3), "services_set_id", ""));
                        house.setLimit4(JsonUtils.optInt(max_house.getJSONObject(3), "batas", 0));
                        house.setPrice4(JsonUtils.optInt(max_house.getJSONObject(3), "harga", 0));
                        house.setServicesSetId5(JsonUtils.optString(max_house.getJSONObject(4), "services_set_id", ""));
                        house.setLimit5(JsonUtils.optInt(max_house.getJSONObject(4), "batas", 0));
                        house.setPrice5(JsonUtils.optInt(max_house.getJSONObject(4), "harga", 0));
                        house.setServicesSetId6(JsonUtils.optString(max_house.getJSONObject(5), "services_set_id", ""));
                        house.setLimit6(JsonUtils.optInt(max_house.getJSONObject(5), "batas", 0));
                        house.setPrice6(JsonUtils.optInt(max_house.getJSONObject(5), "harga", 0));
                        house.setServicesSetId7(JsonUtils.optString(max_house.getJSONObject(6), "services_set_id", ""));
                        house.setLimit7(JsonUtils.optInt(max_house.getJSONObject(6), "batas", 0));
                        house.setPrice7(JsonUtils.optInt(max_house.getJSONObject(6), "harga", 0));
                        house.setServicesSetId8(JsonUtils.optString(max_house.getJSONObject(7), "services_set_id", ""));
                        house.setLimit8(JsonUtils.optInt(max_house.getJSONObject(7), "batas", 0));
                        house.setPrice8(JsonUtils.optInt(max_house.getJSONObject(7), "harga", 0));
                        MaxCleanApp.getInstance().saveHouseSettings(house);

                        //MaxOffice
                        Booking office = new Booking();
                        office.setServiceId(Config.adUnitId02);
                        office.setServicesSetId1(JsonUtils.optString(max_office.getJSONObject(0), "services_set_id", ""));
                        office.setLimit1(JsonUtils.optInt(max_office.getJSONObject(0), "batas", 0));
                        office.setPrice1(JsonUtils.optInt(max_office.getJSONObject(0), "harga", 0));
                        office.setServicesSetId2(JsonUtils.optString(max_office.getJSONObject(1), "services_set_id", ""));
                        office.setLimit2(JsonUtils.optInt(max_office.getJSONObject(1), "batas", 0));
                        office.setPrice2(JsonUtils.optInt(max_office.getJSONObject(1), "harga", 0));
                        office.setServicesSetId3(JsonUtils.optString(max_office.getJSONObject(2), "services_set_id", ""));
                        office.setLimit3(JsonUtils.optInt(max_office.getJSONObject(2), "batas", 0));
                        office.setPrice3(JsonUtils.optInt(max_office.getJSONObject(2), "harga", 0));
                        MaxCleanApp.getInstance().saveOfficeSettings(office);

                        //MaxResto
                        RestoService resto = new RestoService();
                        resto.setServiceId(Config.adUnitId03);
                        resto.setServicesSetId1(JsonUtils.optString(max_resto.getJSONObject(0), "services_set_id", ""));
                        resto.setLimit1(JsonUtils.optInt(max_resto.getJSONObject(0), "batas", 0));
                        resto.setPrice1(JsonUtils.optInt(max_resto.getJSONObject(0), "harga", 0));
                        resto.setServicesSetId2(JsonUtils.optString(max_resto.getJSONObject(1), "services_set_id", ""));
                        resto.setLimit2(JsonUtils.optInt(max_resto.getJSONObject(1), "batas", 0));
                        resto.setPrice2(JsonUtils.optInt(max_resto.getJSONObject(1), "harga", 0));
                        resto.setServicesSetId3(JsonUtils.optString(max_resto.getJSONObject(2), "services_set_id", ""));
                        resto.setLimit3(JsonUtils.optInt(max_resto.getJSONObject(2), "batas", 0));
                        resto.setPrice3(JsonUtils.optInt(max_resto.getJSONObject(2), "harga", 0));
                        MaxCleanApp.getInstance().saveRestoSettings(resto);
                    }
                    else {
                        String message = JsonUtils.optString(response, "message", "");
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    Log.d(logTag, "Exception:" + ex.getMessage());
                    ex.printStackTrace();
                }

                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    public void refreshSession() {
        if (!MaxCleanApp.getInstance().getFirebaseToken().isEmpty()) {
            updateRegId();
        }
        syncData();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (exitPressed) {
                super.onBackPressed();
            }
            else {
                exitPressed = true;
                Toast.makeText(this, getResources().getString(R.string.press_double_to_exit), Toast.LENGTH_SHORT).show();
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
        getSupportFragmentManager().beginTransaction().a(R.id.activity_login, ForgotPasswordFragment.newInstance(), "ForgotFragment").addToBackStack("ForgotFragment").a();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MaxCleanApp.getInstance().getSession() == null) {
            getSupportFragmentManager().beginTransaction().a(R.id.activity_login, LoginFragment.newInstance()).a();
        }
        else {
            syncData();
        }
    }

    public void onSignUpClicked(View view) {
        getSupportFragmentManager().beginTransaction().a(R.id.activity_login, SignUpFragment.newInstance(), "SignUpFragment").addToBackStack("SignUpFragment").a();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiClient.enqueue(logTag);
    }
}
