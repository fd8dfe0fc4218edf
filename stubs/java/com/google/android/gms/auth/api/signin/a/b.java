/*
 * Stand-in for the Play Services sign-in record that the creator a_2 writes into a Parcel
 * and reads back: its version code, status code and extras.
 */
package com.google.android.gms.auth.api.signin.a;

import android.os.Bundle;

public class b {
    public final int a;
    private final int statusCode;
    private final Bundle extras;

    public b(int versionCode, int statusCode, Bundle extras) {
        this.a = versionCode;
        this.statusCode = statusCode;
        this.extras = extras;
    }

    public int a() {
        return statusCode;
    }

    public Bundle b() {
        return extras;
    }
}
