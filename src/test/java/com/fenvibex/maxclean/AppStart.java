/*
 * Boots the app the way a launcher would and records its first screen. start() first makes sure
 * the backend is running with its seed data. It then resolves the manifest's launcher activity
 * through the package manager's launch intent, builds and sets up that activity, and idles the
 * main looper. Finally it draws the window's decor view into an ARGB bitmap saved as
 * target/start-screen.png and prints every visible text.
 */
package com.fenvibex.maxclean;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in with its seed, then the app as a phone boots it (MaxCleanApp, then
 * the launcher activity of the manifest); its screen is drawn into target/start-screen.png and its texts printed.
 * Run it by name: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * This walks the view tree depth-first. Hidden views are skipped by isShown, and an empty
     * TextView prints its hint in brackets.
     */
    private static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on 127.0.0.1:" + AppDriver.backend().getPort());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs any posted work so the drawn screen reflects it.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // createBitmap needs a positive width and height, which the window has once setup() has
        // laid it out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.getSimpleName() + " drawn into target/start-screen.png; its texts:");
        printTexts(screen);
    }
}
