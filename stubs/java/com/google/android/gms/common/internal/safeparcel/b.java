/*
 * Stand-in for the Play Services safe-parcel reader: reads what c writes, field by field,
 * and refuses a record or field that goes past the end of the parcel.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;

public class b {

    public static class a_2 extends RuntimeException {
        public a_2(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    // reads a header's size; returns where what it holds ends
    private static int end(Parcel parcel) {
        // This always reads the size as the next int; Play Services reads it from the header's top
        // 16 bits unless they are all ones.
        int size = parcel.readInt();
        int end = parcel.dataPosition() + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new a_2("Size read is invalid start=" + parcel.dataPosition() + " end=" + end, parcel);
        }
        return end;
    }

    /** Reads a record's header; returns where the record ends. */
    public static int b(Parcel parcel) {
        int header = a(parcel);
        if (a(header) != c.OBJECT_HEADER) {
            throw new a_2("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        return end(parcel);
    }

    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int a(int header) {
        return header & 0xFFFF;
    }

    /** Skips the field whole. */
    public static void b(Parcel parcel, int header) {
        parcel.setDataPosition(end(parcel));
    }

    public static boolean c(Parcel parcel, int header) {
        return d(parcel, header) != 0;
    }

    public static int d(Parcel parcel, int header) {
        int end = end(parcel);
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    public static long f(Parcel parcel, int header) {
        int end = end(parcel);
        long value = parcel.readLong();
        parcel.setDataPosition(end);
        return value;
    }

    public static String l(Parcel parcel, int header) {
        int end = end(parcel);
        String value = end == parcel.dataPosition() ? null : parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static Bundle n(Parcel parcel, int header) {
        int end = end(parcel);
        Bundle value = end == parcel.dataPosition() ? null : parcel.readBundle();
        parcel.setDataPosition(end);
        return value;
    }
}
