/*
 * Stand-in for the Play Services exception that fails a task when any key's result failed;
 * it carries the result of every key.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.b.db;

public class i extends Exception {
    public final android.support.v4.util.ArrayMap<db<?>, com.google.android.gms.common.a_2> a;

    public i(android.support.v4.util.ArrayMap<db<?>, com.google.android.gms.common.a_2> results) {
        this.a = results;
    }
}
