/*
 * Signs a user in with email and password. onViewCreated binds the inputs, adds a touch listener
 * that toggles password visibility and wires the login button to onClick, which checks both
 * trimmed fields before attemptLogin posts them to PATH_LOGIN. A "001" response builds a User from
 * the first entry of its data array, stores it with MaxCleanApp.setSession and asks the hosting
 * LoginActivity to refreshSession; any other code shows the server message. onStop cancels
 * requests under the fixed tag.
 */
package com.fenvibex.maxclean.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.activity.LoginActivity;
import com.fenvibex.maxclean.base.DialogHelper;
import com.fenvibex.maxclean.data.User;
import com.fenvibex.maxclean.http.ApiClient;
import com.fenvibex.maxclean.http.DrawableTouchListener;
import com.fenvibex.maxclean.http.JsonUtils;
import com.fenvibex.maxclean.http.RequestParams;
import com.fenvibex.maxclean.http.ResponseHandler;
import com.fenvibex.maxclean.http.StringUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginFragment extends DialogHelper implements View.OnClickListener {

    /**
     * A fixed string, unlike the class-name tags in sibling fragments; it serves as both the log
     * tag and the cancelAll key.
     */
    private final String tag = "LoginFragment";

    private EditText emailInput, passwordInput;
    private Button loginButton;

    private void attemptLogin() {
        final ProgressDialog progressDialog = showProgress(null, getString(R.string.sign_in));
        RequestParams params = new RequestParams();
        params.put("email", emailInput.getText().toString().trim());
        // The password is trimmed too, so leading or trailing spaces the user typed are never
        // sent.
        params.put("password", passwordInput.getText().toString().trim());

        ApiClient.post(getString(R.string.PATH_LOGIN), params, false, new ResponseHandler() {

            @Override
            public void onPlainText(String response) {
                // A non-JSON body is only logged and the dialog closed; no message reaches the
                // user.
                Log.e(tag, "Failed, JSONError:" + response);
                dismissProgress(progressDialog);
            }

            @Override
            public void onResponseError(String method, int statusCode, Map<String, String> headers,
                                        byte[] body) {
                Log.e(tag, "Failed, code:" + statusCode + ", response:" + new String(body));
                // Guarded because getActivity() is null once the fragment is detached, which can
                // happen before the callback runs.
                if (getActivity() != null){
                    Toast.makeText(getActivity(), "Gagal login karena masalah koneksi internet.", Toast.LENGTH_SHORT).show();
                }
                dismissProgress(progressDialog);
            }

            @Override
            public void onJsonObject(JSONObject object) {
                // the response carries the session token, so only its code is logged
                Log.e(tag, "response code:" + object.optString("code"));
                dismissProgress(progressDialog);
                try {
                    String code = object.getString("code");
                    if (code.equals("001")) {
                        JSONArray array = object.getJSONArray("data");
                        // Only the first element of data is read. A missing or empty array makes
                        // getJSONArray or getJSONObject(0) throw, and the catch below only logs
                        // it.
                        JSONObject data = array.getJSONObject(0);
                        User user = new User();
                        user.setUid(JsonUtils.optString(data, "id", ""));
                        user.setName(JsonUtils.optString(data, "nama", ""));
                        user.setToken(JsonUtils.optString(data, "token", ""));
                        user.setEmail(JsonUtils.optString(data, "email", ""));
                        user.setPhone(JsonUtils.optString(data, "phone", ""));
                        user.setAddress(JsonUtils.optString(data, "alamat", ""));
                        user.setAvatar(StringUtils.stripBackslashes(JsonUtils.optString(data, "original", "")));
                        // The session is stored before refreshSession so the activity sees the new
                        // user. The cast needs the host to be LoginActivity; a ClassCastException
                        // there is also caught and logged.
                        MaxCleanApp.getInstance().setSession(user);
                        ((LoginActivity) getActivity()).refreshSession();
                    } else {
                        String message = JsonUtils.optString(object, "message", "");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.d(tag, "Exception:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailInput = (EditText) view.findViewById(R.id.email);
        passwordInput = (EditText) view.findViewById(R.id.password);
        loginButton = (Button) view.findViewById(R.id.btn_login);

        // Compares the input type with the bare visible-password variation. On a match, it sets
        // class text plus the password variation and the unsee icon; otherwise it sets the visible
        // variation and the see icon. Any other starting type therefore reveals the password on
        // the first touch.
        passwordInput.setOnTouchListener(new DrawableTouchListener(passwordInput) {
            @Override
            public boolean onDrawableTouch(final MotionEvent event) {
                if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordInput.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.unseepasswordicon), null);
                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordInput.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.seepasswordicon), null);
                }
                return false;
            }
        });

        loginButton.setOnClickListener(this);

    }


    @Override
    public void onStop() {
        super.onStop();
        ApiClient.cancelAll(tag);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            if (emailInput.getText().toString().trim().isEmpty()) {
                // The email is checked first and takes focus, so with both fields empty only the
                // email toast appears.
                Toast.makeText(getActivity(), getString(R.string.no_email), Toast.LENGTH_SHORT).show();
                emailInput.requestFocus();
            } else if (passwordInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.no_password), Toast.LENGTH_SHORT).show();
                passwordInput.requestFocus();
            } else {
                attemptLogin();
            }
        }
    }

}
