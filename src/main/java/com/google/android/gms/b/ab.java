/*
 * Reads and writes an aa as a tagged Parcel record with fields 2 through 13. By field number these
 * are four strings, two longs, a string, two booleans, a long, a string and a long. The writer and
 * the reader must use the same number for each field. The reader fills local slots as headers
 * arrive, in any order, and then passes all twelve to the aa constructor in field order.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

public class ab implements Parcelable.Creator {
    public ab() {
        super();
    }

    static void a(aa record, Parcel parcel, int flags) {
        // Field 1 is not used on either side, so numbering starts at 2.
        int start = c.a(parcel);
        c.a(parcel, 2, record.a, false);
        c.a(parcel, 3, record.b, false);
        c.a(parcel, 4, record.c_3, false);
        c.a(parcel, 5, record.d, false);
        c.a(parcel, 6, record.e);
        c.a(parcel, 7, record.f);
        c.a(parcel, 8, record.g, false);
        c.a(parcel, 9, record.h);
        c.a(parcel, 10, record.i);
        c.a(parcel, 11, record.j);
        c.a(parcel, 12, record.k, false);
        c.a(parcel, 13, record.l);
        c.a(parcel, start);
    }

    public aa a(Parcel parcel) {
        int end = b.b(parcel);
        String packageName = null;
        String label = null;
        String iconUrl = null;
        String uri = null;
        long startTime = 0;
        long endTime = 0;
        String deviceId = null;
        // Defaults apply when a field is absent: true for field 9, false for field 10, -2147483648
        // (Integer.MIN_VALUE widened to long) for field 11, and 0 or null for the rest.
        boolean enabled = true;
        boolean syncable = false;
        long lastModified = -2147483648L;
        String accountType = null;
        long duration = 0;
        while(parcel.dataPosition() < end) {
            int header = b.a(parcel);
            // Each header carries the field number. Every case ends with continue, so control goes
            // straight back to the loop check, and an unrecognised number is skipped by b.b so the
            // read stays aligned.
            switch(b.a(header)) {
                case 2: {
                    packageName = b.l(parcel, header);
                    continue;
                }
                case 3: {
                    label = b.l(parcel, header);
                    continue;
                }
                case 4: {
                    iconUrl = b.l(parcel, header);
                    continue;
                }
                case 5: {
                    uri = b.l(parcel, header);
                    continue;
                }
                case 6: {
                    startTime = b.f(parcel, header);
                    continue;
                }
                case 7: {
                    endTime = b.f(parcel, header);
                    continue;
                }
                case 8: {
                    deviceId = b.l(parcel, header);
                    continue;
                }
                case 9: {
                    enabled = b.c(parcel, header);
                    continue;
                }
                case 10: {
                    syncable = b.c(parcel, header);
                    continue;
                }
                case 11: {
                    lastModified = b.f(parcel, header);
                    continue;
                }
                case 12: {
                    accountType = b.l(parcel, header);
                    continue;
                }
                case 13: {
                    duration = b.f(parcel, header);
                    continue;
                }
                default: {
                    b.b(parcel, header);
                    continue;
                }
            }
        }

        // The position must land exactly on end. A field that overran leaves it past end, and the
        // method throws with end in the message rather than build an aa.
        if(parcel.dataPosition() == end) {
            return new aa(packageName, label, iconUrl, uri, startTime, endTime, deviceId, enabled, syncable, lastModified, accountType, duration);
        }

        throw new b.a_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public aa[] a(int size) {
        return new aa[size];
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
