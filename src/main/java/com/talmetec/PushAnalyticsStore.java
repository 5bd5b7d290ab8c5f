/*
 * Keeps push events in a SQLite table of id and JSON-text rows so they can be read back and
 * removed later. The database is opened lazily: each store, delete and peek calls open() when no
 * open handle is held. close() drops the handle, so the next call reopens it.
 */
package com.talmetec;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  This class is used to store push events.
 */
public class PushAnalyticsStore {

    private static final boolean DEBUG = false;
    private static final String TAG = "PushAnalyticsStore";

    private static final String DB_NAME = "dopool_analytics_push.db";
    private static final String TABLE_NAME = "analytics_push";

    private static final String COLUMN_EVENT_ID = "event_id";
    private static final String COLUMN_EVENT_INFO = "event_info";

    private static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " + COLUMN_EVENT_ID + " text not null, " + COLUMN_EVENT_INFO
            + " text not null);";

    private SQLiteDatabase database;
    private SQLiteOpenHelper helper;

    public PushAnalyticsStore(Context context) {
        // Holding the application context keeps the helper from retaining a shorter-lived context
        // such as an activity.
        this.helper = new PushStoreOpenHelper(context.getApplicationContext());
    }

    public void storeEvent(Event event) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT_ID, event.eventId);
        values.put(COLUMN_EVENT_INFO, event.eventInfo);

        if (database == null || !database.isOpen()) {
            open();
        }
        database.insert(TABLE_NAME, null, values);
    }

    public void deleteEvent(Event event) {
        if (database == null || !database.isOpen()) {
            open();
        }
        // Matches on event id rather than the row key, so every row stored with this id is removed
        // together.
        database.delete(TABLE_NAME, COLUMN_EVENT_ID + " = ?", new String[]{String.valueOf(event.eventId)});
    }

    /**
     * Returns up to limitEvents rows in the table's default order, each marked as pushed; an empty
     * table or a limit of 0 yields an empty list.
     */
    public List<Event> peekEvents(int limitEvents) {
        List<Event> list = new ArrayList<Event>();

        if (database == null || !database.isOpen()) {
            open();
        }
        Cursor cursor = database.rawQuery("select * from " + TABLE_NAME  + " limit 0," + limitEvents, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Event event = new Event();
                event.eventId = cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_ID));
                event.eventInfo = cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_INFO));
                event.pushed = true;

                list.add(event);
            }

            cursor.close();
        }

        return list;
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        // Needs a handle from an earlier open or store, delete or peek call, since database is
        // dereferenced without a null check.
        database.close();
        database = null;
    }

    private class PushStoreOpenHelper extends SQLiteOpenHelper {
        PushStoreOpenHelper(Context context) {
            // Schema version 1: onCreate builds the table on the first open, and onUpgrade makes
            // no changes.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
