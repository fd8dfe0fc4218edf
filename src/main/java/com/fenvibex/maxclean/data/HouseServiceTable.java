/*
 * Names the "myorders" content URI of the app's provider and its column list, and turns a JSON
 * array into rows by passing that list to ProviderContract.
 */
package com.fenvibex.maxclean.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public class HouseServiceTable {
    public static final Uri contentUri = ProviderContract.contentUri.buildUpon().appendPath("myorders").build();

    public static final String[] projection = {"_id", "order_id", "category", "tanggal", "jam", "alamat", "status", "parameter"};

    /**
     * Appends the id as the last path segment, so 5 gives .../myorders/5.
     */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(contentUri, id);
    }

    public static List<ContentValues> fromJsonArray(JSONArray array) {
        return ProviderContract.fromJsonArray(array, projection);
    }
}
