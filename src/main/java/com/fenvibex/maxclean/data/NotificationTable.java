/*
 * Gives the "notification" path its content URI, column list and per-id URI, and converts JSON to
 * rows through ProviderContract using that column list.
 */
package com.fenvibex.maxclean.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import java.util.List;

import org.json.JSONArray;

public class NotificationTable {
    public static final Uri contentUri = ProviderContract.contentUri.buildUpon().appendPath("notification").build();

    public static final String[] projection = {"_id", "id", "event_id", "title", "message", "tanggal"};

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(contentUri, id);
    }

    public static List<ContentValues> fromJsonArray(JSONArray array) {
        return ProviderContract.fromJsonArray(array, projection);
    }
}
