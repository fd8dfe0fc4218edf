/*
 * Stand-in for the crash-reporting kit's entry point, which no registry serves: it takes the kits that
 * MaxCleanApp starts and reports nothing.
 */
package a.a.a.a;

import android.content.Context;

public class c {

    public static void a(Context context, com.c.a.a_2... kits) {
    }
}
