package com.fenvibex.maxclean;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvibex.maxclean.activity.LoginActivity;
import com.fenvibex.maxclean.activity.MainActivity;

import backend.BackendServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does, against the backend stand-in on this machine.
 */
public class AppDriver {
    /**
     * The path is relative to the directory the tests run in.
     */
    public static final File SEED = new File("stubs/seed.json");
    /**
     * This field is shared by every test in the same JVM; backend() resets its state rather than
     * starting a new one.
     */
    private static BackendServer backend;

    /** Starts the backend stand-in once (ApiClient.HOST points at it), and sets its state back to the seed. */
    public static BackendServer backend() throws Exception {
        // Port 0 lets the system pick a free port. The host property is set only on this first
        // start, so later restarts must reuse the same port.
        if (backend == null) {
            backend = new BackendServer(SEED, 0);
            System.setProperty("maxclean.api.host", "127.0.0.1:" + backend.getPort());
        }
        // Loading the seed on every call gives each test the seeded state, whatever earlier tests
        // changed.
        backend.load(SEED);
        return backend;
    }

    public static void restartBackend() throws Exception {
        // This needs backend() to have run already and the old server to be stopped. It keeps the
        // port so maxclean.api.host stays valid.
        backend = new BackendServer(SEED, backend.getPort());
    }

    /** Runs the main looper until the condition holds (answers come from the network on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The limit is 15000 ms; the condition is checked after each idle, with 20 ms between
        // polls.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idle() runs the tasks posted to the main thread, which is where network callbacks
            // are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the posted work here means the click's effects are visible when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start the next one, and starts it. */
    public static <T extends Activity> T next(final Activity activity, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity consumes the intent, so it is kept in started[0] for use
                // after the wait.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName());
        }
        // The activity is built from the captured intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    public static LoginActivity launch() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Signs the seeded user in through the login form; returns the main screen it opens. */
    public static MainActivity signIn(String email, String password) throws Exception {
        LoginActivity login = launch();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login, R.id.btn_login);
        return next(login, MainActivity.class);
    }

    /** The page that the main screen shows. */
    public static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** The newest dialog on screen that holds the view. */
    public static AlertDialog dialogWith(int viewId) {
        // Shown dialogs are listed oldest first, so walking from the end finds the newest;
        // dismissed ones are skipped.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The message of the newest alert or confirmation on screen. */
    public static String alertMessage() {
        AlertDialog dialog = dialogWith(R.id.msg_dialog);
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.msg_dialog)).getText().toString();
    }

    public static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing exactly this text. */
    public static TextView withText(View root, String text) {
        // The search is depth first in child order, matching the full text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
