/*
 * Converts a b to and from a Parcel as a tagged record. The static writer puts an int under field
 * 1, the value of a() under field 2 and the Bundle from b() under field 3. The reader walks the
 * headers, matches each field number to a local slot, and then builds a new b. The numbers used on
 * both sides have to agree, or values land in the wrong slot.
 */
package com.google.android.gms.auth.api.signin.a;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.c;

public class a_2 implements Parcelable.Creator {
    public a_2() {
        super();
    }

    static void a(b data, Parcel parcel, int flags) {
        // The position returned here is passed to the closing call below, so the two calls bracket
        // every field write.
        int start = c.a(parcel);
        c.a(parcel, 1, data.a);
        c.a(parcel, 2, data.a());
        c.a(parcel, 3, data.b(), false);
        c.a(parcel, start);
    }

    public b a(Parcel parcel) {
        int statusCode = 0;
        int end = com.google.android.gms.common.internal.safeparcel.b.b(parcel);
        Bundle extras = null;
        int versionCode = 0;
        while(parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
            // Fields may arrive in any order. An absent field keeps its default of 0 or null, and
            // an unknown number is skipped so the loop still reaches end.
            switch(com.google.android.gms.common.internal.safeparcel.b.a(header)) {
                case 1: {
                    versionCode = com.google.android.gms.common.internal.safeparcel.b.d(parcel, header);
                    break;
                }
                case 2: {
                    statusCode = com.google.android.gms.common.internal.safeparcel.b.d(parcel, header);
                    break;
                }
                case 3: {
                    extras = com.google.android.gms.common.internal.safeparcel.b.n(parcel, header);
                    break;
                }
                default: {
                    com.google.android.gms.common.internal.safeparcel.b.b(parcel, header);
                    break;
                }
            }
        }

        // If the last field ran past end, the position no longer matches and the read fails with
        // an exception instead of returning a half-read object.
        if(parcel.dataPosition() == end) {
            return new b(versionCode, statusCode, extras);
        }

        throw new com.google.android.gms.common.internal.safeparcel.b.a_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public b[] a(int size) {
        return new b[size];
    }

    @Override  // android.os.Parcelable$Creator
    public Object[] newArray(int size) {
        return this.a(size);
    }

    @Override  // android.os.Parcelable$Creator
    public Object createFromParcel(Parcel parcel) {
        return this.a(parcel);
    }
}
