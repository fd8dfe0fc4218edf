/*
 * Creates and versions the local SQLite database that AppContentProvider reads and writes, holding
 * the myorders and notification tables.
 */
package com.fenvibex.maxclean.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database is
     * opened.
     */
    private final static int DATABASE_VERSION = 3;

    public DatabaseHelper(Context context) {
        super(context, "maxclean.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table has an autoincrement _id and a UNIQUE text key with ON CONFLICT REPLACE, so
        // inserting an existing order_id or id deletes the old row and inserts the new one under a
        // new _id.
        db.execSQL("CREATE TABLE myorders ( " +
                		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                		"order_id TEXT NOT NULL DEFAULT '', " +
                		"category TEXT NOT NULL DEFAULT '', " +
                		"tanggal TEXT NOT NULL DEFAULT '', " +
                		"jam TEXT NOT NULL DEFAULT '', " +
                		"alamat TEXT NOT NULL DEFAULT '', " +
                		"status INT NOT NULL DEFAULT '0', " +
                		"parameter INT NOT NULL DEFAULT '0', " +
                		"UNIQUE (order_id) ON CONFLICT REPLACE);");
        db.execSQL("CREATE TABLE notification ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id TEXT NOT NULL DEFAULT '', " +
                "event_id INT NOT NULL DEFAULT '0', " +
                "title TEXT NOT NULL DEFAULT '', " +
                "message TEXT NOT NULL DEFAULT '', " +
                "tanggal TEXT NOT NULL DEFAULT '', " +
                "UNIQUE (id) ON CONFLICT REPLACE);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and rebuilds them, so every stored row is lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS myorders");
        db.execSQL("DROP TABLE IF EXISTS notification");
        onCreate(db);
    }
}
