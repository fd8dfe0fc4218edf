/*
 * Collects a name, email and password, registers the user with the API and, once registration
 * succeeds, signs in straight away with the same email and password. onClick validates the form
 * and calls register. register's success handler calls login, and login's success handler builds a
 * User, stores it as the app session and asks the hosting LoginActivity to refresh. Each request
 * opens a progress dialog, which all three of its response callbacks dismiss. The sign-in link
 * simply triggers the activity's back press.
 */
package com.fenvibex.maxclean.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.activity.LoginActivity;
import com.fenvibex.maxclean.base.DialogHelper;
import com.fenvibex.maxclean.data.User;
import com.fenvibex.maxclean.http.ApiClient;
import com.fenvibex.maxclean.http.JsonUtils;
import com.fenvibex.maxclean.http.RequestParams;
import com.fenvibex.maxclean.http.ResponseHandler;
import com.fenvibex.maxclean.http.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class SignUpFragment extends DialogHelper implements View.OnClickListener {

    private EditText nameInput;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText rePasswordInput;
    private TextView signInText;
    private Button signUpButton;

    /**
     * The simple class name, used for log lines and passed to ApiClient.cancelAll in onDestroy.
     */
    private final String tag = getClass().getSimpleName();

    private void register(){

        // Only the trimmed name, email and password are sent; the repeat field is checked in
        // onClick alone. The dialog is final so that each callback can dismiss it.
        final ProgressDialog progressDialog = showProgress(null, getString(R.string.register));
        RequestParams params = new RequestParams();
        params.put("nama", nameInput.getText().toString().trim());
        params.put("email", emailInput.getText().toString().trim());
        params.put("password", passwordInput.getText().toString().trim());
        ApiClient.post(getString(R.string.PATH_REGISTER), params, false, new ResponseHandler() {

            @Override
            public void onPlainText(String response) {
                Log.e(tag, "Failed, JSONError:" + response);
                dismissProgress(progressDialog);
            }

            @Override
            public void onResponseError(String url, int response, Map<String, String> error, byte[] content) {
                Log.e(tag, "Failed, code:" + response + ", response:" + new String(content));
                // The response can arrive after the fragment has left its activity, and in that
                // case there is no context for a Toast.
                if (getActivity() != null){
                    Toast.makeText(getActivity(), "Register Failed, Connection Problem", Toast.LENGTH_SHORT).show();
                }
                dismissProgress(progressDialog);
            }

            @Override
            public void onJsonObject(JSONObject response) {
                Log.e(tag, "response:" + response);
                dismissProgress(progressDialog);
                try {
                    // "001" is the only code treated as success. Any other code shows the server's
                    // message, or an empty toast if the message is absent. A missing code throws,
                    // and the exception is caught and logged, leaving the screen as it is.
                    if (response.getString("code").equals("001")) {
                        // login reads the email and password fields again rather than reusing
                        // these params.
                        login();
                    }else{
                        String message = JsonUtils.optString(response, "message", "");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Log.d(tag, "Exception:" + e.getMessage());
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * In this class, called only from register's success path.
     */
    private void login(){

        final ProgressDialog progressDialog = showProgress(null, getString(R.string.sign_in));
        RequestParams params = new RequestParams();
        params.put("email", emailInput.getText().toString().trim());
        params.put("password", passwordInput.getText().toString().trim());
        ApiClient.post(getString(R.string.PATH_LOGIN), params, false, new ResponseHandler() {

            @Override
            public void onPlainText(String response) {
                Log.e(tag, "Failed, JSONError:" + response);
                dismissProgress(progressDialog);
            }

            @Override
            public void onResponseError(String url, int response, Map<String, String> error, byte[] content) {
                Log.e(tag, "Failed, code:" + response + ", response:" + new String(content));
                if (getActivity() != null){
                    Toast.makeText(getActivity(), "Login Failed", Toast.LENGTH_SHORT).show();
                }
                dismissProgress(progressDialog);
            }

            @Override
            public void onJsonObject(JSONObject response) {
                // the login response carries the session token, so only its code is logged
                Log.e(tag, "response code:" + response.optString("code"));
                dismissProgress(progressDialog);
                try {
                    if (response.getString("code").equals("001")) {
                        // Takes the first element of the data array. Each absent field becomes an
                        // empty string through the optString default, and the avatar comes from
                        // "original" with backslashes removed by StringUtils.stripBackslashes.
                        JSONObject data = response.getJSONArray("data").getJSONObject(0);
                        User user = new User();
                        user.setUid(JsonUtils.optString(data, "id", ""));
                        user.setName(JsonUtils.optString(data, "nama", ""));
                        user.setToken(JsonUtils.optString(data, "token", ""));
                        user.setEmail(JsonUtils.optString(data, "email", ""));
                        user.setPhone(JsonUtils.optString(data, "phone", ""));
                        user.setAddress(JsonUtils.optString(data, "alamat", ""));
                        user.setAvatar(StringUtils.stripBackslashes(JsonUtils.optString(data, "original", "")));
                        // The session is stored before refreshSession runs. The cast means the
                        // host activity must be a LoginActivity.
                        MaxCleanApp.getInstance().setSession(user);
                        ((LoginActivity) getActivity()).refreshSession();

                    }else{
                        String message = JsonUtils.optString(response, "message", "");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Log.d(tag, "Exception:" + e.getMessage());
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Sets an empty argument bundle; onCreate reads nothing from it.
     */
    public static SignUpFragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SignUpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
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

        signInText = (TextView) view.findViewById(R.id.txt_signin);
        nameInput = (EditText) view.findViewById(R.id.txt_name);
        emailInput = (EditText) view.findViewById(R.id.txt_email);
        passwordInput = (EditText) view.findViewById(R.id.txt_password);
        rePasswordInput = (EditText) view.findViewById(R.id.txt_repassword);
        signUpButton = (Button) view.findViewById(R.id.btn_signup);

        signInText.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending ApiClient requests under this fragment's tag when the fragment is
        // destroyed.
        ApiClient.cancelAll(tag);
    }

    @Override
    public void onClick(View v) {
        // The first failing check shows its toast, focuses its field and returns, so only one
        // message appears per tap. Both empty-password checks share no_password. The match is on
        // trimmed text, so "abc " and "abc" count as equal, and register runs only after every
        // check passes.
        if(v == signInText){

            getActivity().onBackPressed();

        }else if(v== signUpButton){
            if (nameInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.no_name), Toast.LENGTH_SHORT).show();
                nameInput.requestFocus();
                return;
            }else if (emailInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.no_email), Toast.LENGTH_SHORT).show();
                emailInput.requestFocus();
                return;
            }else if (passwordInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.no_password), Toast.LENGTH_SHORT).show();
                passwordInput.requestFocus();
                return;
            }else if (rePasswordInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.no_password), Toast.LENGTH_SHORT).show();
                rePasswordInput.requestFocus();
                return;
            }else if (!passwordInput.getText().toString().trim().equals(rePasswordInput.getText().toString().trim())) {
                Toast.makeText(getActivity(), getString(R.string.password_no_match), Toast.LENGTH_SHORT).show();
                passwordInput.requestFocus();
                return;
            }else{
                register();
            }
        }
    }
}
