/*
 * A static wrapper over one SQLiteDatabase shared by all callers: CAAgent.init opens it, records
 * come in through addRecord, and UploadTask reads the oldest batch and deletes what it sent. Every
 * method except open and isOpen uses the database field directly, so open must have succeeded
 * first.
 */
package com.cocos.analytics.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.log.Logger;

/**
 * The SQLite store of records waiting for upload: a type and data that may be null, oldest first.
 */
public final class EventDatabase {
    private static final String TABLE = "records";
    private static SQLiteDatabase database = null;

    private EventDatabase() {
    }

    /**
     * Opens the database in the context that CAAgent keeps; logs and leaves it closed on failure.
     */
    public static synchronized void open() {
        try {
            database = CAAgent.sharedInstance().getContext().openOrCreateDatabase("cocos_analytics.db", Context.MODE_PRIVATE, null);
            // IF NOT EXISTS keeps records written in earlier runs. AUTOINCREMENT makes ids only
            // grow and never reuses a deleted one, so id order is insertion order.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, data BLOB)");
        } catch (SQLiteException e) {
            Logger.logException(e);
            // Reset to null so that isOpen reports false and the next CAAgent.init tries to open
            // again.
            database = null;
        }
    }

    public static boolean isOpen() {
        return database != null && database.isOpen();
    }

    public static void addRecord(String type, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data);
        database.insert(TABLE, null, values);
    }

    public static long getRecordCount() {
        return DatabaseUtils.queryNumEntries(database, TABLE);
    }

    /**
     * The oldest records, at most limit of them, as columns id, type and data.
     */
    static Cursor getOldestRecords(int limit) {
        // Sorted by id ascending with LIMIT set to limit. With ids 1 to 150 stored and a limit of
        // 100, rows 1 to 100 come back.
        return database.query(TABLE, new String[] {"id", "type", "data"}, null, null, null, null,
                "id", String.valueOf(limit));
    }

    /**
     * Deletes the records up to and including lastId, the ones an upload has sent.
     */
    static void deleteRecordsUpTo(long lastId) {
        // Rows inserted while an upload runs get ids above lastId and survive. After a batch of 1
        // to 100 is sent, a row 151 added in the meantime stays.
        database.delete(TABLE, "id <= ?", new String[] {String.valueOf(lastId)});
    }
}
