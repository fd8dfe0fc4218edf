/*
 * Stand-in for AppCompat's AppCompatActivity: support-v4 r7's FragmentActivity
 * (the real fragment manager, back stack and options menus) with the platform's action bar.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns the platform ActionBar, not AppCompat's.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
