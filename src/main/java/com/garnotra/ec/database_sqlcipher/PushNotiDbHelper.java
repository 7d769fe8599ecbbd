/*
 * Defines the encrypted database schema and creates or upgrades it through SQLCipher's
 * SQLiteOpenHelper. getInstance returns a single helper per process, which PushNotiDatabase uses
 * to open the file with its key. Fresh installs get both tables in their current shape from
 * onCreate, and older files are brought up to date by onUpgrade.
 */
package com.garnotra.ec.database_sqlcipher;

import android.content.Context;
import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class PushNotiDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "cafe24plus.db";
    /**
     * Raising this makes onUpgrade run on existing files, so onUpgrade needs a step for each new
     * version.
     */
    private static final int DATABASE_VERSION = 3;

    public static final String TABLE_PUSH_NOTI = "push_noti";
    public static final String COLUMN_SHOP_NO = "shop_no";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CONTENTS = "contents";
    public static final String COLUMN_IS_READ = "is_read";
    public static final String COLUMN_REG_DATE = "reg_date";
    public static final String COLUMN_PUSH_NO = "push_no";
    public static final String COLUMN_MEMBER_GROUP = "member_group";

    public static final String TABLE_API_CACHE = "api_cache";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_RESULT_DATA = "resultdata";

    // Database creation sql statement
    private static final String SQL_CREATE_PUSH_NOTI = "create table " + TABLE_PUSH_NOTI
            + "(" + COLUMN_SHOP_NO + " INTEGER NOT NULL, "
            + COLUMN_USER_ID + " VARCHAR(50), "
            + COLUMN_TYPE + " VARCHAR(50) NOT NULL, "
            + COLUMN_CONTENTS + " TEXT NOT NULL, "
            + COLUMN_IS_READ + " BOOL NOT NULL DEFAULT 0, "
            + COLUMN_REG_DATE + " DATETIME NOT NULL DEFAULT current_timestamp, "
            + COLUMN_PUSH_NO + " VARCHAR(50), "
            + COLUMN_MEMBER_GROUP + " VARCHAR(50));";

    // Database creation sql statement
    private static final String SQL_CREATE_API_CACHE = "create table " + TABLE_API_CACHE + "("
            + COLUMN_URL + " TEXT NOT NULL, "
            + COLUMN_VERSION + " VARCHAR(50), "
            + COLUMN_RESULT_DATA + " TEXT NOT NULL);";

    /**
     * Used only to bring version-1 files up to the push_noti shape that onCreate builds directly.
     */
    private static final String SQL_ADD_PUSH_NO_COLUMN = "ALTER TABLE " + TABLE_PUSH_NOTI + " ADD COLUMN " + COLUMN_PUSH_NO + " VARCHAR(50);";
    private static final String SQL_ADD_MEMBER_GROUP_COLUMN = "ALTER TABLE " + TABLE_PUSH_NOTI + " ADD COLUMN " + COLUMN_MEMBER_GROUP + " VARCHAR(50);";

    private static PushNotiDbHelper instance = null;
    private Context context;

    private PushNotiDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static PushNotiDbHelper getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so that the static instance does not keep an Activity
            // alive.
            instance = new PushNotiDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void deleteDatabase() {
        this.context.deleteDatabase(DATABASE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(SQL_CREATE_PUSH_NOTI);
        database.execSQL(SQL_CREATE_API_CACHE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v(PushNotiDbHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will" + " destroy all old data");
        // Case 1 has no break, so a version-1 file runs both ALTERs and then the case 2 step,
        // while version 2 runs only the table creation. Existing rows are kept, because only
        // columns and a table are added.
        switch (oldVersion) {
            case 1:
                db.execSQL(SQL_ADD_PUSH_NO_COLUMN);
                db.execSQL(SQL_ADD_MEMBER_GROUP_COLUMN);
            case 2:
                // A failure here, for example when api_cache already exists, is ignored so the
                // upgrade still completes.
                try {
                    db.execSQL(SQL_CREATE_API_CACHE);
                } catch (Exception e) {
                }
        }
    }
}
