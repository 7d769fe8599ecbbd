/*
 * Creates the SQLite file's single events table, where each row holds one queued log's JSON text,
 * its collector url, type, creation time and upload mark.
 */
package com.naver.nelo.sdk.android.buffer

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The database behind NeloDataContentProvider: one table of logs waiting to be sent.
 */
internal class CacheDbHelper(context: Context) : SQLiteOpenHelper(context, "nelo_events.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, " +
                "upload_mark INTEGER NOT NULL DEFAULT 0, created_at INTEGER NOT NULL, url TEXT NOT NULL, " +
                "log_type INTEGER NOT NULL DEFAULT 0)"
        )
        // Indexes the url and type pair that EventStorage filters on together when it counts,
        // batches and deletes a collector's logs.
        db.execSQL("CREATE INDEX events_url_type ON events (url, log_type)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
