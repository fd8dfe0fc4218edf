/*
 * After signing in, drives MainActivity's navigation. The tests cover each drawer item and the web
 * links, the notification action and its badge, the profile header, and logging out. choose()
 * opens the drawer through the toolbar's button and taps the item whose text matches the title
 * resource. page() reports which fragment is shown after each step.
 */
package com.fenvibex.maxclean;

import static com.fenvibex.maxclean.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;

import com.fenvibex.maxclean.activity.LoginActivity;
import com.fenvibex.maxclean.activity.MainActivity;
import com.fenvibex.maxclean.activity.ProfileActivity;
import com.fenvibex.maxclean.data.HouseServiceTable;
import com.fenvibex.maxclean.data.NotificationTable;
import com.fenvibex.maxclean.fragment.AboutUsFragment;
import com.fenvibex.maxclean.fragment.ContactUsFragment;
import com.fenvibex.maxclean.fragment.HomeFragment;
import com.fenvibex.maxclean.fragment.MyOrderFragment;
import com.fenvibex.maxclean.fragment.NotificationFragment;
import com.fenvibex.maxclean.fragment.PromotionFragment;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend();
        main = signIn("budi@maxclean.example", "rahasia1");
    }

    // opens the drawer with the toolbar's button and taps the item
    private void choose(int titleRes) {
        android.widget.Toolbar toolbar = (android.widget.Toolbar) main.findViewById(R.id.toolbar);
        // Every ImageButton in the toolbar is clicked. The navigation button toggles the drawer,
        // and the assert below checks that the drawer opened.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        View navView = main.findViewById(R.id.nav_view);
        assertTrue(navView.isShown());
        // withText returns null when no item shows that title, so the click would fail the test
        // with a NullPointerException.
        withText(navView, main.getString(titleRes)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void eachDrawerItemOpensItsPage() {
        assertTrue(page(main) instanceof HomeFragment);
        choose(R.string.nav_myorder);
        assertTrue(page(main) instanceof MyOrderFragment);
        // Choosing an item also closes the drawer.
        assertFalse(main.findViewById(R.id.nav_view).isShown());
        choose(R.string.nav_promotion);
        assertTrue(page(main) instanceof PromotionFragment);
        choose(R.string.nav_aboutus);
        assertTrue(page(main) instanceof AboutUsFragment);
        choose(R.string.nav_contactus);
        assertTrue(page(main) instanceof ContactUsFragment);
        choose(R.string.nav_home);
        assertTrue(page(main) instanceof HomeFragment);
    }

    @Test
    public void helpAndPrivacyOpenTheirWebPages() {
        choose(R.string.nav_help);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://www.company.example/help-and-feedback", help.getDataString());
        choose(R.string.nav_privacy);
        assertEquals("http://www.company.example/privacy-policy", shadowOf(main).getNextStartedActivity().getDataString());
        // The help and privacy items only start ACTION_VIEW intents, so the current page stays
        // shown.
        assertTrue(shown(page(main).getView()));
    }

    @Test
    public void notificationActionOpensTheNotificationsAndClearsTheBadge() {
        // Two increments give the badge a count of 2 before the action clears it to 0.
        MaxCleanApp.getInstance().incrementNotifCount();
        MaxCleanApp.getInstance().incrementNotifCount();
        shadowOf(main).clickMenuItem(R.id.action_notification);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page(main) instanceof NotificationFragment);
        assertEquals(0, MaxCleanApp.getInstance().getNotifCount());
    }

    @Test
    public void headerOpensTheProfile() throws Exception {
        ((View) main.findViewById(R.id.avatar).getParent()).performClick();
        next(main, ProfileActivity.class);
    }

    @Test
    public void logOutForgetsTheSessionAndTheStoredListsAfterTheConfirmation() throws Exception {
        choose(R.string.nav_myorder);
        // The wait lasts until the orders are stored, so logging out has rows to clear.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return count(HouseServiceTable.contentUri) == 2;
            }
        });
        choose(R.string.nav_logout);
        AlertDialog confirm = dialogWith(R.id.msg_dialog);
        assertEquals(main.getString(R.string.sure_logout), alertMessage());
        answer(confirm, AlertDialog.BUTTON_POSITIVE);

        assertNull(MaxCleanApp.getInstance().getSession());
        assertEquals(0, count(HouseServiceTable.contentUri));
        assertEquals(0, count(NotificationTable.contentUri));
        // Logging out finishes the main screen and starts LoginActivity.
        assertTrue(main.isFinishing());
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(shown(login.findViewById(R.id.btn_login)));
    }

    private int count(android.net.Uri uri) {
        Cursor cursor = main.getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        // The cursor is closed once its count has been read.
        cursor.close();
        return count;
    }
}
