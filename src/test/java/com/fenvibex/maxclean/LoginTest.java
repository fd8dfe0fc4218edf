/*
 * Drives the login screen against the seeded backend. The tests cover showing the form, signing in
 * and syncing settings into MaxCleanApp, and refusals that happen before any request. They also
 * cover a stored session skipping the form, sign-up, the forgotten-password flow, and the password
 * visibility toggle. Toasts are read through ShadowToast, and waitUntil is used where the result
 * depends on a network reply.
 */
package com.fenvibex.maxclean;

import static com.fenvibex.maxclean.AppDriver.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvibex.maxclean.activity.LoginActivity;
import com.fenvibex.maxclean.activity.MainActivity;
import com.fenvibex.maxclean.data.User;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        backend();
    }

    /**
     * Only the latest toast is compared, so earlier toasts with other text do not count.
     */
    private static Callable<Boolean> toastShown(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void startShowsTheLoginForm() {
        LoginActivity login = launch();
        assertTrue(shown(login.findViewById(R.id.email)));
        assertTrue(shown(login.findViewById(R.id.password)));
        assertTrue(shown(login.findViewById(R.id.btn_login)));
    }

    @Test
    public void seededUserSignsInAndTheSettingsAreSynced() throws Exception {
        MainActivity main = signIn("budi@maxclean.example", "rahasia1");
        MaxCleanApp app = MaxCleanApp.getInstance();
        assertEquals("Budi Santoso", app.getSession().getName());
        assertFalse(app.getSession().getToken().isEmpty());
        // These values come from the seed's settings, synced after sign-in.
        assertEquals(7500, app.getHouseSettings().getDuration());
        assertEquals(1, app.getHouseSettings().getTop());
        assertEquals(150000, app.getHouseSettings().getBottom());
        assertEquals(40000, app.getOfficeSettings().getTotalAmount());
        assertEquals(45000, app.getRestoSettings().getBathroomCost());
        assertEquals("Budi Santoso", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("budi@maxclean.example", ((TextView) main.findViewById(R.id.txt_email)).getText().toString());
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        LoginActivity login = launch();
        type(login, R.id.password, "rahasia1");
        click(login, R.id.btn_login);
        // The check runs right after the click with no waiting, so the refusal happens on the main
        // thread. The null dialog shows that nothing was opened for a request.
        assertEquals(login.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.email, "budi@maxclean.example");
        type(login, R.id.password, "salah");
        click(login, R.id.btn_login);
        waitUntil(toastShown("Email atau password salah"));
        // A failed sign-in leaves the session null.
        assertNull(MaxCleanApp.getInstance().getSession());
    }

    @Test
    public void returningUserGoesThroughTheSyncToTheMainScreen() throws Exception {
        User user = new User();
        user.setUid("2");
        user.setName("Sari Dewi");
        user.setToken("kept-token");
        user.setEmail("sari@maxclean.example");
        // With a session already stored, launching LoginActivity goes straight through the sync to
        // MainActivity. The mopping cost checked below shows that the sync ran.
        MaxCleanApp.getInstance().setSession(user);

        LoginActivity login = launch();
        MainActivity main = next(login, MainActivity.class);
        assertEquals(8000, MaxCleanApp.getInstance().getRestoSettings().getMoppingCost());
        assertEquals("Sari Dewi", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void newUserSignsUpAndIsSignedIn() throws Exception {
        LoginActivity login = launch();
        // The sign-up link switches the same activity to the sign-up fields.
        click(login, R.id.txt_signup);
        type(login, R.id.txt_name, "Rina Putri");
        type(login, R.id.txt_email, "rina@maxclean.example");
        type(login, R.id.txt_password, "baru123");
        type(login, R.id.txt_repassword, "baru123");
        click(login, R.id.btn_signup);
        next(login, MainActivity.class);
        assertEquals("Rina Putri", MaxCleanApp.getInstance().getSession().getName());
    }

    @Test
    public void signUpWithPasswordsThatDifferIsRefused() {
        LoginActivity login = launch();
        click(login, R.id.txt_signup);
        type(login, R.id.txt_name, "Rina Putri");
        type(login, R.id.txt_email, "rina@maxclean.example");
        type(login, R.id.txt_password, "baru123");
        type(login, R.id.txt_repassword, "baru124");
        click(login, R.id.btn_signup);
        // The mismatch is refused locally with a toast, and no request dialog is opened.
        assertEquals(login.getString(R.string.password_no_match), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgottenPasswordOfAKnownEmailGetsTheSuccessPopup() throws Exception {
        final LoginActivity login = launch();
        click(login, R.id.txt_forgot);
        type(login, R.id.email, "sari@maxclean.example");
        click(login, R.id.btn_send);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.getString(R.string.success_forgot).equals(alertMessage());
            }
        });
    }

    @Test
    public void forgottenPasswordWithAReplyWithoutACodeShowsTheFailure() throws Exception {
        // The port is saved before stopping so the replacement server takes the address ApiClient
        // already uses.
        int port = backend().getPort();
        backend().stop();
        // a server on the backend's port that answers without the code
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            // A length of 0 makes HttpServer use chunked encoding. The reply is a 200 whose JSON
            // has no code field, which the app must treat as a failure.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"status\":\"ok\"}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            LoginActivity login = launch();
            click(login, R.id.txt_forgot);
            type(login, R.id.email, "sari@maxclean.example");
            click(login, R.id.btn_send);
            waitUntil(toastShown(login.getString(R.string.failed_forgot)));
        } finally {
            server.stop(0);
            // Restarting in finally makes sure later tests find the backend even if this test
            // fails.
            restartBackend();
        }
    }

    @Test
    public void forgottenPasswordWithAnEmptyEmailIsRefused() {
        LoginActivity login = launch();
        click(login, R.id.txt_forgot);
        click(login, R.id.btn_send);
        // Unlike the other refusals, this one compares against a literal string rather than a
        // string resource.
        assertEquals("Email tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theEyeIconShowsThePassword() {
        LoginActivity login = launch();
        EditText password = (EditText) login.findViewById(R.id.password);
        // The layout gives a width of 600, so x = 590 falls on the right end of the field, where
        // the end drawable sits.
        password.layout(0, 0, 600, 100);
        long now = SystemClock.uptimeMillis();
        // a touch on the end drawable
        password.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 590, 50, 0));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
    }
}
