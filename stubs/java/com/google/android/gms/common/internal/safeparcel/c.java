/*
 * Stand-in for the Play Services safe-parcel writer. A record is an object header followed by
 * its fields; every header is 0xFFFF0000 | id, then the size in bytes of what it holds.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;

public class c {
    static final int OBJECT_HEADER = 20293;

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Starts a record; returns the position that a(parcel, start) ends it at. */
    public static int a(Parcel parcel) {
        return begin(parcel, OBJECT_HEADER);
    }

    /** Ends the record or field that starts at start, writing its size into its header. */
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int id, int value) {
        // This always writes the long header; Play Services packs the size of an int, long or
        // boolean into the header itself.
        int start = begin(parcel, id);
        parcel.writeInt(value);
        a(parcel, start);
    }

    public static void a(Parcel parcel, int id, long value) {
        int start = begin(parcel, id);
        parcel.writeLong(value);
        a(parcel, start);
    }

    public static void a(Parcel parcel, int id, boolean value) {
        a(parcel, id, value ? 1 : 0);
    }

    /** A null value is written as an empty field when writeNull is set, else left out. */
    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = begin(parcel, id);
            if (value != null) {
                parcel.writeString(value);
            }
            a(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = begin(parcel, id);
            if (value != null) {
                parcel.writeBundle(value);
            }
            a(parcel, start);
        }
    }
}
