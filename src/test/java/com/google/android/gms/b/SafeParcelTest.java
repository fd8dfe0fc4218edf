package com.google.android.gms.b;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {

    /**
     * Writes the record and rewinds, so the parcel is ready to be read from the start.
     */
    private static Parcel written(aa record) {
        Parcel parcel = Parcel.obtain();
        ab.a(record, parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void everyFieldComesBack() {
        aa read = (aa) new ab().createFromParcel(written(new aa("com.fenvibex.maxclean", "MaxClean", "http://icon.example/i.png",
                "content://x/1", 10L, 20L, "device-7", false, true, 30L, "com.google", 40L)));
        assertEquals("com.fenvibex.maxclean MaxClean http://icon.example/i.png content://x/1 device-7 com.google",
                String.join(" ", read.a, read.b, read.c_3, read.d, read.g, read.k));
        assertArrayEquals(new long[]{10, 20, 30, 40}, new long[]{read.e, read.f, read.j, read.l});
        assertFalse(read.h);
        assertTrue(read.i);
    }

    @Test
    public void anUnknownFieldIsSkippedWhole() {
        Parcel parcel = Parcel.obtain();
        int start = c.a(parcel);
        // Field 99 lies between two known ones, so reading must skip its whole length and still
        // find field 7 after it.
        c.a(parcel, 2, "com.fenvibex.maxclean", false);
        c.a(parcel, 99, "a field of a newer version", false);
        c.a(parcel, 7, 20L);
        c.a(parcel, start);
        parcel.setDataPosition(0);

        aa read = new ab().a(parcel);
        assertEquals("com.fenvibex.maxclean", read.a);
        assertEquals(20L, read.f);
        // Fields absent from the parcel come back with these values: null, true, and -2147483648,
        // the int minimum.
        assertNull(read.b);
        assertTrue(read.h);
        assertEquals(-2147483648L, read.j);
    }

    @Test(expected = b.a_2.class)
    public void aReadPastTheRecordsEndIsRefused() {
        Parcel parcel = written(new aa("p", "l", null, null, 1L, 2L, null, true, false, 3L, null, 4L));
        // the record claims 4 bytes less than its last field holds
        parcel.setDataPosition(4);
        // The size sits at offset 4, after the record's leading int; it is read, cut by 4 and
        // written back in place.
        int size = parcel.readInt();
        parcel.setDataPosition(4);
        parcel.writeInt(size - 4);
        parcel.setDataPosition(0);
        new ab().a(parcel);
    }

    /**
     * Records every callback in order while still running the base class's handling.
     */
    private static final class Outcome extends com.google.android.gms.c.b<Void> {
        final List<Object> results = new ArrayList<Object>();

        @Override
        public void a(Void result) {
            super.a(result);
            results.add("success");
        }

        @Override
        public void a(Exception exception) {
            super.a(exception);
            results.add(exception);
        }
    }

    @Test
    public void theTrackerCompletesOnceEveryKeyHasReported() {
        db<?> first = new db<Object>();
        db<?> second = new db<Object>();

        Outcome success = new Outcome();
        a_2 tracker = new a_2(Arrays.<db<?>>asList(first, second), success);
        tracker.a(first, new com.google.android.gms.common.a_2(0));
        assertTrue(success.results.isEmpty());
        tracker.a(second, new com.google.android.gms.common.a_2(0));
        assertEquals(Arrays.asList("success"), success.results);
        assertEquals(2, tracker.a().size());

        Outcome failure = new Outcome();
        tracker = new a_2(Arrays.<db<?>>asList(first, second), failure);
        // One key reported with code 4 is enough for the failure callback, which runs once after
        // both report and carries each key's result.
        tracker.a(first, new com.google.android.gms.common.a_2(4));
        tracker.a(second, new com.google.android.gms.common.a_2(0));
        assertEquals(1, failure.results.size());
        com.google.android.gms.common.api.i error = (com.google.android.gms.common.api.i) failure.results.get(0);
        assertFalse(error.a.get(first).b());
        assertTrue(error.a.get(second).b());
    }
}
