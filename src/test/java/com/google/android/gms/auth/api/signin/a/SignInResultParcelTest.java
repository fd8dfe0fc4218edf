/*
 * Writes a b built from 3, 12501 and a Bundle into a Parcel through a_2's static a, then reads it
 * back with a new a_2's createFromParcel. It checks that each value returns in field a, from a()
 * and from b().
 */
package com.google.android.gms.auth.api.signin.a;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInResultParcelTest {

    @Test
    public void everyFieldComesBack() {
        Bundle extras = new Bundle();
        extras.putString("account", "budi@maxclean.example");
        Parcel parcel = Parcel.obtain();
        a_2.a(new b(3, 12501, extras), parcel, 0);
        // Reading starts at the current position, which is at the end after writing.
        parcel.setDataPosition(0);

        b read = (b) new a_2().createFromParcel(parcel);
        assertEquals(3, read.a);
        assertEquals(12501, read.a());
        assertEquals("budi@maxclean.example", read.b().getString("account"));
    }
}
