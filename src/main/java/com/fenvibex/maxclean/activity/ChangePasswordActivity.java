/*
 * Lets a signed-in user change their password: three input fields are read on a button press,
 * checked on the device, and only when every check passes are they sent to the update-password
 * endpoint with the session token and email. A progress dialog covers the request, and every
 * response callback dismisses it. The reply's "code" field decides between a success popup and a
 * toast with the server's message. onCreate must bind the three fields before onChangePassword can
 * run.
 */
package com.fenvibex.maxclean.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.base.IconAlertDialogFragment;
import com.fenvibex.maxclean.http.ApiClient;
import com.fenvibex.maxclean.http.JsonUtils;
import com.fenvibex.maxclean.http.RequestParams;
import com.fenvibex.maxclean.http.ResponseHandler;

import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {
    /**
     * Used for log lines and as the tag given to ApiClient.cancelAll in onStop.
     */
    private final String logTag = "ChancePassword";

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText retypePasswordInput;

    /**
     * Shows an icon dialog fragment under the tag "alertDialog"; used here only for the success
     * result.
     */
    protected void showPopup(int imgRes, String message) {
        IconAlertDialogFragment
                .newInstance(imgRes, message, 0)
                .show(getSupportFragmentManager(), "alertDialog");
    }

    /**
     * Values are trimmed first, so input of only spaces counts as empty. Checks run in order and
     * stop at the first failure, which shows a toast and focuses the field to correct. For
     * example, old "a", new "x" and retype "y" pass all three emptiness checks and fail the match
     * check.
     */
    public void onChangePassword(View view) {
        String oldPassword = oldPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();
        String repass = retypePasswordInput.getText().toString().trim();

        if (oldPassword.isEmpty()) {
            Toast.makeText(this, R.string.oldpass_empty, Toast.LENGTH_SHORT)
                    .show();
            oldPasswordInput.requestFocus();
        } else if (newPassword.isEmpty()) {
            Toast.makeText(this, R.string.newpass_empty, Toast.LENGTH_SHORT)
                    .show();
            newPasswordInput.requestFocus();
        } else if (repass.isEmpty()) {
            Toast.makeText(this, R.string.retype_newpass, Toast.LENGTH_SHORT)
                    .show();
            retypePasswordInput.requestFocus();
        } else if (!newPassword.equals(repass)) {
            Toast.makeText(this, R.string.pass_notmatch, Toast.LENGTH_SHORT)
                    .show();
            // On a mismatch, focus goes to the new-password field rather than the retype field.
            newPasswordInput.requestFocus();
        } else {
            // Declared final so the anonymous callback can dismiss it on whichever path the
            // response takes.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.change_pass));
            progressDialog.show();

            RequestParams params = new RequestParams();
            params.put("token", MaxCleanApp.getInstance().getSession().getToken());
            params.put("email", MaxCleanApp.getInstance().getSession().getEmail());
            params.put("password_lama", oldPassword);
            params.put("password_baru", newPassword);
            // The confirmation is sent as well, even though it was already matched locally.
            params.put("password_konfirmasi", repass);

            ApiClient.post(getString(R.string.PATH_UPDATE_PASS), params, false, new ResponseHandler() {
                @Override
                public void onPlainText(String result) {
                    // A reply that is not JSON is only logged and the dialog closed, so the user
                    // sees no message.
                    Log.e(logTag, "Failed, JSONError:"+result);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseError(String errorMessage, int statusCode, Map<String, String> headers, byte[] responseBody) {
                    Log.e(logTag, "Failed, code:"+statusCode+", response:"+new String(responseBody));
                    Toast.makeText(ChangePasswordActivity.this, "Change Password Failed", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

                @Override
                public void onJsonObject(JSONObject response) {
                    Log.e(logTag, "response:"+response);
                    // The dialog is dismissed before parsing, so an exception below cannot leave
                    // it on screen.
                    progressDialog.dismiss();

                    try {
                        String code = response.getString("code");
                        // "001" is the only code treated as success. Any other code shows the
                        // server's "message", or an empty toast when that key is absent.
                        if (code.equals("001")) {
                            showPopup(R.drawable.successpopup, getString(R.string.success_change_pass));
                        }
                        else {
                            String message = JsonUtils.optString(response, "message", "");
                            Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch(Exception ex) {
                        Log.d(logTag, "Exception:" + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        oldPasswordInput = (EditText) findViewById(R.id.txtOldPassword);
        newPasswordInput = (EditText) findViewById(R.id.txtNewPassword);
        retypePasswordInput = (EditText) findViewById(R.id.txtReNewPassword);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests registered under logTag once the screen is no longer visible.
        ApiClient.cancelAll(logTag);
    }
}
