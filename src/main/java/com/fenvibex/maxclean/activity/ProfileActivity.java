/*
 * Shows the signed-in user's name, email, phone and address, read from the app-wide session, and
 * opens the change-password screen on request.
 */
package com.fenvibex.maxclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.data.User;

public class ProfileActivity extends AppCompatActivity {

    /**
     * The View parameter fits the click-handler signature; its value is ignored.
     */
    public void onChangePasswordClicked(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // The session must already hold a User, because its getters are called with no null check;
        // a null field shows as empty text.
        User user = MaxCleanApp.getInstance().getSession();
        ((TextView) findViewById(R.id.txt_name)).setText(user.getName());
        ((TextView) findViewById(R.id.txt_email)).setText(user.getEmail());
        ((TextView) findViewById(R.id.txt_phone)).setText(user.getPhone());
        ((TextView) findViewById(R.id.txt_address)).setText(user.getAddress());
    }
}
