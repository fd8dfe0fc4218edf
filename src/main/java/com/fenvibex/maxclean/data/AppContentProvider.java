/*
 * Exposes the two local SQLite tables, myorders and notification, through a ContentProvider under
 * one authority. Incoming URIs are sorted by the static UriMatcher into whole-table and single-row
 * codes, and each CRUD method switches on that code to choose a table. Every write method notifies
 * observers of the given URI, and query registers that URI on the returned cursor, so cursors
 * loaded from it hear about changes. applyBatch runs a list of operations inside one database
 * transaction.
 */
package com.fenvibex.maxclean.data;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public class AppContentProvider extends ContentProvider {
    /**
     * Created in onCreate; every method asks it for the database, and SQLiteOpenHelper hands back
     * the same open instance, which is what lets applyBatch's transaction cover the inserts and
     * updates the operations make.
     */
    private DatabaseHelper databaseHelper;

    private static final String AUTHORITY = "com.fenvibex.maxclean.contentprovider";

    private static final int HOUSE_SERVICE = 100;
    private static final int HOUSE_SERVICE_ID = 1001;

    private static final int NOTIFICATION = 101;
    private static final int NOTIFICATION_ID = 1011;

    /**
     * "myorders" maps to 100 and "myorders/7" to 1001, where # matches any numeric last segment;
     * notification follows the same pattern with 101 and 1011. URIs that fit none return
     * UriMatcher.NO_MATCH.
     */
    public static final UriMatcher uriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher;

        matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(AUTHORITY, "myorders", HOUSE_SERVICE);
        matcher.addURI(AUTHORITY, "myorders/#", HOUSE_SERVICE_ID);

        matcher.addURI(AUTHORITY, "notification", NOTIFICATION);
        matcher.addURI(AUTHORITY, "notification/#", NOTIFICATION_ID);

        return matcher;
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations
    ) throws OperationApplicationException {
        final ContentProviderResult[] results;
        final SQLiteDatabase db;
        int i;
        int numOperations = operations.size();

        i = 0;
        results = new ContentProviderResult[numOperations];

        db = databaseHelper.getWritableDatabase();
        // The transaction is committed only if every operation returns without throwing; any
        // exception skips setTransactionSuccessful, so endTransaction in finally rolls all of them
        // back.
        db.beginTransaction();
        try {
            for (ContentProviderOperation operation : operations) {
                // the index is taken before the increment, the back-reference count after it
                results[i++] = operation.apply(this, results, i);
            }

            db.setTransactionSuccessful();
        }catch (OperationApplicationException e){
            // Logged and rethrown so the caller still sees the failure.
            Log.d(getClass().getName(), "batch failed: " + e.getLocalizedMessage());
            throw e;
        }finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db;
        int affectedRows;
        int uriType;

        affectedRows = 0;
        db = databaseHelper.getWritableDatabase();
        uriType = uriMatcher.match(uri);
        // Only the whole-table codes delete here, using the caller's selection; other codes leave
        // affectedRows at 0, and observers are still notified.
        switch (uriType){
            case HOUSE_SERVICE:
                affectedRows = db.delete("myorders", selection, selectionArgs);
                break;

            case NOTIFICATION:
                affectedRows = db.delete("notification", selection, selectionArgs);
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return affectedRows;
    }

    @Override
    public String getType(Uri uri) {
        String contentType;
        int uriType;

        uriType = uriMatcher.match(uri);
        switch (uriType){
            case HOUSE_SERVICE:
                contentType = "vnd.android.cursor.dir/com.fenvibex.maxclean.contentprovider/myorders";
                break;

            case HOUSE_SERVICE_ID:
                contentType = "vnd.android.cursor.item/com.fenvibex.maxclean.contentprovider/myorders/#";
                break;

            case NOTIFICATION:
                contentType = "vnd.android.cursor.dir/com.fenvibex.maxclean.contentprovider/notification";
                break;

            case NOTIFICATION_ID:
                contentType = "vnd.android.cursor.item/com.fenvibex.maxclean.contentprovider/notification/#";
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return contentType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db;
        long id;
        int uriType;
        Uri insertUri;

        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id produces a
        // content URI; otherwise the result is null.
        insertUri = null;
        id = 0;
        db = databaseHelper.getWritableDatabase();

        uriType = uriMatcher.match(uri);
        // On a repeated order_id or id, the table's ON CONFLICT REPLACE rule replaces the old row,
        // so the insert returns a fresh _id instead of failing.
        switch (uriType){
            case HOUSE_SERVICE:
                id = db.insert("myorders", null, values);
                if (id > 0){
                    insertUri = HouseServiceTable.buildUri(id);
                }
                break;

            case NOTIFICATION:
                id = db.insert("notification", null, values);
                if (id > 0){
                    insertUri = NotificationTable.buildUri(id);
                }
                break;
        }

        if (id <= 0){
            Log.i("AppContentProvider", "Failed to insert row to : " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return insertUri;
    }

    /**
     * Returns true to report a successful load; the database file itself is opened on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder){

        SQLiteQueryBuilder qb;
        SQLiteDatabase db;
        Cursor cursor;
        String debugSQL;
        int uriType;

        qb = new SQLiteQueryBuilder();

        uriType = uriMatcher.match(uri);

        // For a single-row code the parsed id becomes an extra WHERE term that the builder ANDs
        // with any selection, so notification/12 adds _id=12.
        switch (uriType){
            case HOUSE_SERVICE:
                qb.setTables("myorders");
                break;

            case HOUSE_SERVICE_ID:
                qb.appendWhere("_id=" + ContentUris.parseId(uri));
                qb.setTables("myorders");
                break;

            case NOTIFICATION:
                qb.setTables("notification");
                break;

            case NOTIFICATION_ID:
                qb.appendWhere("_id=" + ContentUris.parseId(uri));
                qb.setTables("notification");
                break;
        }

        db = databaseHelper.getReadableDatabase();
        // Built only for the log line below; the cursor comes from qb.query with the same
        // arguments.
        debugSQL = qb.buildQuery(projection, selection, selectionArgs, null, null , sortOrder, null);

        Log.i(getClass().getName(), "sql:" + debugSQL + ", args:" + selectionArgs);

        cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);
        // Ties the cursor to the request URI so a later notifyChange on that URI reaches the
        // cursor's observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db;
        int affectedRows;
        int uriType;

        affectedRows = 0;
        db = databaseHelper.getWritableDatabase();
        uriType = uriMatcher.match(uri);
        // As in delete, only the whole-table codes update; the single-row codes fall through with
        // 0 rows and the notification still fires.
        switch (uriType){
            case HOUSE_SERVICE:
                affectedRows = db.update("myorders", values, selection, selectionArgs);
                break;

            case NOTIFICATION:
                affectedRows = db.update("notification", values, selection, selectionArgs);
                break;
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return affectedRows;
    }
}
