/*
 * Lets a user ask for a password-reset link by email. onViewCreated wires the cancel text and the
 * send button to onClick, which checks that the trimmed email is non-empty before
 * sendForgotRequest posts it to the PATH_FORGOT_PASS endpoint. A DialogHelper progress dialog
 * covers the request, and each of the three response callbacks dismisses it and then reports the
 * outcome with an alert, a toast or only a log entry. onStop asks ApiClient to cancel work under
 * this fragment's tag.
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

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.base.DialogHelper;
import com.fenvibex.maxclean.http.ApiClient;
import com.fenvibex.maxclean.http.JsonUtils;
import com.fenvibex.maxclean.http.RequestParams;
import com.fenvibex.maxclean.http.ResponseHandler;

import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordFragment extends DialogHelper implements View.OnClickListener {

    /**
     * The simple class name, used both as the log tag and as the key given to ApiClient.cancelAll
     * in onStop.
     */
    private final String tag = getClass().getSimpleName();

    private EditText emailInput;
    private TextView cancelText;
    private Button sendButton;

    /**
     * The dialog is final so the anonymous handler can reach it; whichever callback fires
     * dismisses it before showing any result.
     */
    private void sendForgotRequest() {
        final ProgressDialog progressDialog = showProgress(null, getString(R.string.send_request));

        RequestParams params = new RequestParams();
        // Trimmed the same way as in onClick, so the value sent is exactly the one that passed the
        // empty check.
        params.put("email", emailInput.getText().toString().trim());

        ApiClient.post(getString(R.string.PATH_FORGOT_PASS), params, false, new ResponseHandler() {

            @Override
            public void onPlainText(String response) {
                Log.e(tag, "Failed, JSONError:" + response);
                dismissProgress(progressDialog);
            }

            @Override
            public void onResponseError(String method, int statusCode, Map<String, String> headers,
                                        byte[] body) {
                // new String(body) decodes the error body with the platform default charset, for
                // logging only.
                Log.e(tag, "Failed, code:" + statusCode + ", response:" + new String(body));
                dismissProgress(progressDialog);
                showAlert(R.drawable.xpopup, getString(R.string.failed_forgot));
            }

            @Override
            public void onJsonObject(JSONObject object) {
                Log.e(tag, "response:" + object);
                dismissProgress(progressDialog);
                try {
                    String code = object.getString("code");
                    // Only the code "001" counts as success and shows the send-link alert. Any
                    // other code shows the server's message, which is read with "" as its default,
                    // so an absent message gives an empty toast.
                    if (code.equals("001")) {
                        showAlert(R.drawable.sendlink, getString(R.string.success_forgot));
                    } else {
                        String message = JsonUtils.optString(object, "message", "");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A missing "code" key makes getString throw and lands here. The toast is
                    // guarded because getActivity() returns null once the fragment is detached,
                    // which can happen before the response arrives.
                    Log.d(tag, "Exception:" + e.getMessage());
                    e.printStackTrace();
                    if (getActivity() != null){
                        Toast.makeText(getActivity(), getString(R.string.failed_forgot), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static ForgotPasswordFragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forgot, container, false);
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
        cancelText = (TextView) view.findViewById(R.id.txt_cancel);
        emailInput = (EditText) view.findViewById(R.id.email);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen cancels requests filed under the tag, so their callbacks do not
        // touch a fragment that is no longer shown.
        ApiClient.cancelAll(tag);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelText) {
            // Cancel goes through the activity's back handling, so closing this screen follows
            // whatever back navigation the host defines.
            getActivity().onBackPressed();
        } else if (v == sendButton) {
            // Whitespace-only input counts as empty: "  " trims to "", shows the fixed toast and
            // sends nothing.
            if (emailInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), "Email tidak boleh kosong", Toast.LENGTH_SHORT).show();
            } else {
                sendForgotRequest();
            }
        }
    }

}
