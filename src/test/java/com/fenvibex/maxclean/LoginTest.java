package com.fenvibex.maxclean;

import static com.fenvibex.maxclean.AppDriver.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.fenvibex.maxclean.activity.LoginActivity;
import com.fenvibex.maxclean.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        backend();
    }

    @Test
    public void startShowsTheLoginForm() {
        LoginActivity login = launch();
        assertTrue(shown(login.findViewById(R.id.email)));
        assertTrue(shown(login.findViewById(R.id.password)));
        assertTrue(shown(login.findViewById(R.id.btn_login)));
    }

    @Test
    public void seededUserSignsIn() throws Exception {
        MainActivity main = signIn("budi@maxclean.example", "rahasia1");
        MaxCleanApp app = MaxCleanApp.getInstance();
        assertEquals("Budi Santoso", app.getSession().getName());
        assertEquals(7500, app.getHouseSettings().getDuration());
        assertEquals("Budi Santoso", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
    }
}
