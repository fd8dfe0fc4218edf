package com.google.android.gms.b;

import java.util.Set;

public final class a_2 {
    private int c;
    private boolean d;
    private com.google.android.gms.c.b<Void> b;
    private android.support.v4.util.ArrayMap<db<?>, com.google.android.gms.common.a_2> a;

    // Maps each key to no result yet; the task source is completed once every key has reported.
    public a_2(Iterable<db<?>> keys, com.google.android.gms.c.b<Void> source) {
        this.a = new android.support.v4.util.ArrayMap<db<?>, com.google.android.gms.common.a_2>();
        for (db<?> key : keys) {
            this.a.put(key, null);
        }
        // c counts distinct keys still outstanding, since duplicate keys collapse in the map. With
        // no keys, c starts at 0 and nothing here completes the source.
        this.c = this.a.size();
        this.b = source;
    }

    public Set<db<?>> a() {
        return this.a.keySet();
    }

    // Stores a key's result; once every key has reported, completes the task, failing it if any result was unsuccessful.
    public void a(db<?> key, com.google.android.gms.common.a_2 result) {
        this.a.put(key, result);
        this.c = this.c - 1;
        // d stays set once any result is unsuccessful, so one failure fails the whole task.
        if(!result.b()) {
            this.d = true;
        }

        if(this.c != 0) {
            return;
        }

        if(this.d) {
            this.b.a(new com.google.android.gms.common.api.i(this.a));
            return;
        }

        this.b.a((Void) null);
    }
}
