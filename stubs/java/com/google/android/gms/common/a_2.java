/*
 * Stand-in for the Play Services connection result: b() tells success, status code 0.
 */
package com.google.android.gms.common;

public final class a_2 {
    private final int statusCode;

    public a_2(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean b() {
        return statusCode == 0;
    }
}
