/*
 * Signs a user in, opens the profile screen from the main screen, then opens the password-change
 * screen from the profile. On the way it checks that the profile shows the account's name and
 * address. Each test then fills the old, new and repeated new password fields. Mismatched new
 * passwords are refused with a toast. A matching change shows the success message, and the new
 * password works for a fresh sign-in.
 */
package com.fenvibex.maxclean;

import static com.fenvibex.maxclean.AppDriver.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.fenvibex.maxclean.activity.ChangePasswordActivity;
import com.fenvibex.maxclean.activity.MainActivity;
import com.fenvibex.maxclean.activity.ProfileActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ChangePasswordActivity change;

    @Before
    public void setUp() throws Exception {
        backend();
        MainActivity main = signIn("sari@maxclean.example", "rahasia2");
        ((android.view.View) main.findViewById(R.id.avatar).getParent()).performClick();
        ProfileActivity profile = next(main, ProfileActivity.class);
        assertEquals("Sari Dewi", ((TextView) profile.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Jl. Kenanga 12, Bandung", ((TextView) profile.findViewById(R.id.txt_address)).getText().toString());
        click(profile, R.id.btn_change_password);
        change = next(profile, ChangePasswordActivity.class);
    }

    @Test
    public void newPasswordsThatDifferAreRefused() {
        type(change, R.id.txtOldPassword, "rahasia2");
        type(change, R.id.txtNewPassword, "baru-1");
        type(change, R.id.txtReNewPassword, "baru-2");
        // Capturing the latest dialog before the click and requiring the same one afterwards shows
        // that the refusal opened no new dialog, only the toast.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(change, R.id.btn_change_password);
        assertEquals(change.getString(R.string.pass_notmatch), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aGoodChangeShowsTheSuccessPopupAndTheNewPasswordSignsIn() throws Exception {
        type(change, R.id.txtOldPassword, "rahasia2");
        type(change, R.id.txtNewPassword, "baru-1");
        type(change, R.id.txtReNewPassword, "baru-1");
        click(change, R.id.btn_change_password);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return change.getString(R.string.success_change_pass).equals(alertMessage());
            }
        });

        // Clearing the session first means the name checked below comes from the sign-in with the
        // new password, not from the session left by setUp.
        MaxCleanApp.getInstance().clearSession();
        signIn("sari@maxclean.example", "baru-1");
        assertEquals("Sari Dewi", MaxCleanApp.getInstance().getSession().getName());
    }
}
