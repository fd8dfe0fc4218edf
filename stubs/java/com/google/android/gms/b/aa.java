/*
 * Stand-in for the Play Services record that the creator ab writes into a Parcel and reads back.
 */
package com.google.android.gms.b;

public class aa {
    public final String a;
    public final String b;
    public final String c_3;
    public final String d;
    public final long e;
    public final long f;
    public final String g;
    public final boolean h;
    public final boolean i;
    public final long j;
    public final String k;
    public final long l;

    public aa(String a, String b, String c_3, String d, long e, long f, String g, boolean h, boolean i,
              long j, String k, long l) {
        this.a = a;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }
}
