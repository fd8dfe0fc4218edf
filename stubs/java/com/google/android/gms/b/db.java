/*
 * Stand-in for the Play Services key under which b.a_2 collects a result.
 */
package com.google.android.gms.b;

public final class db<O> {
}
