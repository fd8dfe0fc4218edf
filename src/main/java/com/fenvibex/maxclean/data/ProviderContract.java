package com.fenvibex.maxclean.data;

import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderContract {
    /**
     * The authority must match AppContentProvider.AUTHORITY, or uris built from this one will not
     * match.
     */
    public static final Uri contentUri = Uri
            .parse("content://com.fenvibex.maxclean.contentprovider");

    // Turns each object of the server's list into a row of the table's columns; the JSON keys are the column names.
    static List<ContentValues> fromJsonArray(JSONArray array, String[] columns) {
        List<ContentValues> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ContentValues values = new ContentValues();
            for (String column : columns) {
                // "_id" is skipped so the table assigns its own key. A null array element yields
                // an empty row that is still added, which keeps the list aligned with the array.
                // Absent keys fall back to the column defaults on insert, and every value is
                // stored as a string.
                if (object != null && object.has(column) && !column.equals("_id")) {
                    values.put(column, object.optString(column));
                }
            }
            rows.add(values);
        }
        return rows;
    }
}
