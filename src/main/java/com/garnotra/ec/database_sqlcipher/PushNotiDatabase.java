/*
 * Wraps the SQLCipher-encrypted database defined by PushNotiDbHelper, which stores push message
 * rows and a small API response cache. Each public operation that touches a table goes through
 * openDatabase, which returns null on any failure, so callers check for null first. Rows read back
 * become PushNotiData objects. Cache rows travel in LoginCredentials, whose email, password and
 * snsInfo fields carry url, version and resultdata. openEncryptedDatabase stands apart: it runs
 * cipher_migrate on an existing file and records the outcome in AppSettings.
 */
package com.garnotra.ec.database_sqlcipher;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.network.types.LoginCredentials;
import com.garnotra.ec.utils.RootAndUtilHelper;
import provider.SettingsProvider;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.DatabaseObjectNotClosedException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteMisuseException;

public class PushNotiDatabase {
    private final static String TAG = "DbCipherTableResult";

    private PushNotiDbHelper dbHelper;
    private String[] columnNames = {"shop_no", "user_id", "type", "contents", "is_read", "reg_date", "push_no", "member_group"};
    private Context context;
    /**
     * Row caps used by trimPushNotis: 30 for any non-normal type and 100 for the normal type.
     */
    private final int defaultLimit = 30;
    private final int normalLimit = 100;
    private AppSettings preferences;

    /**
     * Stores the singleton helper and the settings that supply the database key; nothing is opened
     * until a method needs the database.
     */
    public PushNotiDatabase(Context context) {
        this.dbHelper = PushNotiDbHelper.getInstance(context);
        this.preferences = SettingsProvider.getAppSettings(context);
        this.context = context;
    }

    //Opens the database
    private SQLiteDatabase openDatabase() throws SQLException {
        if (dbHelper == null) {
            this.dbHelper = PushNotiDbHelper.getInstance(context);
        }
        try {
            // The hashed IMEI from AppSettings is the SQLCipher key. Any exception, such as a key
            // the file rejects, is reported and turned into a null return.
            SQLiteDatabase db = this.dbHelper.getWritableDatabase(this.preferences.getHashedImei());
            if (!db.isOpen()) {
                dbHelper.onOpen(db);
            }
            return db;
        } catch (Exception e) {
            RootAndUtilHelper.getInstance().reportCrash(e.toString());
            return null;
        }
    }

    //Converts contents of a cursor to a Result object
    private void readPushNotiList(@NonNull Cursor cursor, @NonNull ArrayList<PushNotiData> pushNotiDataList) {
        // Rows are appended to the caller's list. is_read is read as an integer, and any value
        // above 0 counts as true.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PushNotiData pushNotiData = new PushNotiData(
                        cursor.getInt(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_SHOP_NO)),
                        cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_USER_ID)),
                        cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_TYPE)),
                        cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_CONTENTS)),
                        cursor.getInt(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_IS_READ)) > 0,
                        cursor.getLong(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_REG_DATE)),
                        cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_PUSH_NO)),
                        cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_MEMBER_GROUP))
                );

                pushNotiDataList.add(pushNotiData);
            }
        }
    }

    //Converts contents of a cursor to a Result object
    private LoginCredentials findApiCache(@NonNull String url, @Nullable Cursor cursor) {
        // Only the first row is examined, and its url must equal the requested one ignoring case;
        // otherwise the result is null.
        if (cursor.moveToFirst() && url.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_URL)))) {
            LoginCredentials loginCredentials = new LoginCredentials(
                    cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_URL)),
                    cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_VERSION)),
                    cursor.getString(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_RESULT_DATA))
            );
            return loginCredentials;
        } else {
            return null;
        }
    }

    /**
     * Inserts a new row every time with no check for an existing push number, so the same message
     * stored twice gives two rows.
     */
    public void insertPushNoti(@NonNull PushNotiData pushNotiData) {
        ContentValues value = new ContentValues();
        value.put(PushNotiDbHelper.COLUMN_SHOP_NO, pushNotiData.getShopNo());
        value.put(PushNotiDbHelper.COLUMN_USER_ID, pushNotiData.getUserId());
        value.put(PushNotiDbHelper.COLUMN_TYPE, pushNotiData.getType());
        value.put(PushNotiDbHelper.COLUMN_CONTENTS, pushNotiData.getContents());
        value.put(PushNotiDbHelper.COLUMN_IS_READ, pushNotiData.isRead());
        value.put(PushNotiDbHelper.COLUMN_REG_DATE, pushNotiData.getRegDate());
        value.put(PushNotiDbHelper.COLUMN_PUSH_NO, pushNotiData.getPushNo());
        value.put(PushNotiDbHelper.COLUMN_MEMBER_GROUP, pushNotiData.getMemberGroup());

        SQLiteDatabase db = this.openDatabase();
        if (db != null && db.isOpen()) {
            db.insert(PushNotiDbHelper.TABLE_PUSH_NOTI, null, value);
        }
    }

    /**
     * Acts as an upsert keyed by url and version, because api_cache has no unique constraint: a
     * matching row is updated, otherwise a new one is inserted.
     */
    public void insertApiCache(@NonNull LoginCredentials loginCredentials) {
        ContentValues value = new ContentValues();
        value.put(PushNotiDbHelper.COLUMN_URL, loginCredentials.getEmail());
        value.put(PushNotiDbHelper.COLUMN_VERSION, loginCredentials.getPassword());
        value.put(PushNotiDbHelper.COLUMN_RESULT_DATA, loginCredentials.getSnsInfo());
        String[] selectionArgs = {loginCredentials.getEmail(), loginCredentials.getPassword()};

        SQLiteDatabase db = this.openDatabase();

        if (db != null) {
            try {
                // When another thread holds the database lock, the write is skipped entirely. The
                // cache can then stay stale without any error reaching the caller.
                if (db.isOpen() && db.isDbLockedByOtherThreads() == false) {
                    Cursor cursor = db.query(PushNotiDbHelper.TABLE_API_CACHE, null, "url = ? AND version = ?", selectionArgs, null, null, null);

                    if (cursor.moveToFirst()) {
                        db.update(PushNotiDbHelper.TABLE_API_CACHE, value, "url = ? AND version = ?", selectionArgs);
                    } else {
                        db.insert(PushNotiDbHelper.TABLE_API_CACHE, null, value);
                    }
                    cursor.close();
                }
            } catch (DatabaseObjectNotClosedException e) {

            }
        }
    }

    public void close() {
        // Unlike openDatabase, this does not catch failures. Getting the writable database opens
        // it if needed, and then the shared helper is closed for every user of the singleton.
        if (dbHelper == null) {
            this.dbHelper = PushNotiDbHelper.getInstance(context);
        }
        SQLiteDatabase db = this.dbHelper.getWritableDatabase(this.preferences.getHashedImei());
        if (db.isOpen()) {
            this.dbHelper.close();
        }
    }

    public void deletePushNotis() {
        SQLiteDatabase db = openDatabase();
        if (db != null && db.isOpen()) {
            // A null selection deletes every push row for all shops and users.
            db.delete(PushNotiDbHelper.TABLE_PUSH_NOTI, null, null);
        }
    }

    public void deleteApiCache() {
        SQLiteDatabase db = openDatabase();
        if (db != null && db.isOpen()) {
            db.delete(PushNotiDbHelper.TABLE_API_CACHE, null, null);
        }
    }

    public boolean deletePushNotiByRegDate(long regDate) {
        SQLiteDatabase db = openDatabase();
        int deleteCount = 0;
        if (db != null && db.isOpen()) {
            // Matches on reg_date alone, so rows of any shop or type with the same timestamp are
            // removed together. Returns true only when exactly one row went: if two rows share a
            // timestamp, both are deleted and the result is false.
            deleteCount = db.delete(PushNotiDbHelper.TABLE_PUSH_NOTI,
                    PushNotiDbHelper.COLUMN_REG_DATE + "=?",
                    new String[]{regDate + ""});
        }
        return deleteCount == 1;
    }

    /**
     * param holds the shop number and type, in that order, for the two placeholders. Rows beyond
     * the cap are deleted from the front of a cursor that has no ORDER BY, so the rows removed
     * follow the order SQLite returns. Example: 35 rows of a non-normal type give a cap of 30, so
     * five are deleted and 30 is returned. With 20 rows nothing is deleted and 20 is returned. If
     * the database cannot be opened, 0 is returned.
     */
    public int trimPushNotis(String[] param) {
        int limit;
        if (param[1].equals("normal")) {
            limit = normalLimit;
        } else {
            limit = defaultLimit;
        }
        int count = 0;
        SQLiteDatabase db = openDatabase();
        if (db != null && db.isOpen()) {
            Cursor cursor = db.query(PushNotiDbHelper.TABLE_PUSH_NOTI, null,
                    "shop_no = ? AND type = ?", param, null, null, null);
            try {
                count = cursor.getCount();
                cursor.moveToFirst();
                if (count > limit) {
                    while (count > limit) {
                        long regDate = cursor.getLong(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_REG_DATE));
                        // Each delete goes through deletePushNotiByRegDate, so one step may remove
                        // several rows that share a timestamp while count drops by only one.
                        deletePushNotiByRegDate(regDate);
                        count--;
                        cursor.moveToNext();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return count;
    }

    public void deletePushNotisBefore(String shopNumber, String type, long regDate) {
        String[] param = {shopNumber, type, String.valueOf(regDate)};

        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            // reg_date is declared DATETIME, which gives the column numeric affinity, so the
            // string argument is compared with it as a number.
            cursor = db.query(PushNotiDbHelper.TABLE_PUSH_NOTI, null,
                    "shop_no = ? AND type = ? AND reg_date < ?", param, null, null, null);
            while (cursor.moveToNext()) {
                long registeredDate = cursor.getLong(cursor.getColumnIndex(PushNotiDbHelper.COLUMN_REG_DATE));
                deletePushNotiByRegDate(registeredDate);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * param holds the shop number, type and user id. For type normal, only normal rows are
     * returned. For any other type, param[1] is ignored and every non-normal row is returned, with
     * normal passed as the value to exclude. When the database cannot be opened, the result is an
     * empty list, not null.
     */
    public ArrayList<PushNotiData> getPushNotis(@Nullable String[] param) {
        String selection;
        String[] args;

        if (param[1].equals("normal")) {
            args = param;
            // An empty user id also matches rows with no user; both user_id branches stay limited
            // by shop and type.
            if (param[2] != null && param[2].length() == 0)
                selection = "shop_no = ? AND type = ? AND (user_id IS NULL or user_id = ?)";
            else
                selection = "shop_no = ? AND type = ? AND user_id = ?";
        } else {
            args = new String[3];
            args[0] = param[0];
            args[1] = "normal";
            args[2] = param[2];
            if (param[2] != null && param[2].length() == 0)
                selection = "shop_no = ? AND type != ? AND (user_id IS NULL or user_id = ?)";
            else
                selection = "shop_no = ? AND type != ? AND user_id = ?";
        }

        SQLiteDatabase db = openDatabase();

        ArrayList<PushNotiData> pushNotiDataList = new ArrayList<>();
        if (db != null && db.isOpen()) {
            try {
                Cursor cursor = db.query(
                        PushNotiDbHelper.TABLE_PUSH_NOTI, null, selection, args, null, null, null);
                readPushNotiList(cursor, pushNotiDataList);
                cursor.close();
            } catch (SQLiteMisuseException e) {
                // On misuse a toast is shown, and the list is returned holding whatever rows were
                // read before the failure.
                Toast.makeText(Cafe24SharedManager.getInstance(), "SQLiteMisuseException", Toast.LENGTH_SHORT).show();
            }

        }
        return pushNotiDataList;
    }

    /**
     * param holds the url and version. When the database cannot be opened, the whole database file
     * is deleted, removing push rows as well as the cache, and null is returned. The helper's
     * onCreate builds the tables again on the next open.
     */
    public LoginCredentials getApiCache(@Nullable String[] param) throws Exception {
        String selection = "url = ? AND version = ?";
        String[] args = param;
        SQLiteDatabase db = openDatabase();

        if (db != null && db.isOpen()) {
            Cursor cursor = db.query(
                    PushNotiDbHelper.TABLE_API_CACHE, null, selection, args, null, null, null);
            LoginCredentials loginCredentials = findApiCache(param[0], cursor);
            cursor.close();
            return loginCredentials;
        } else {
            PushNotiDbHelper pushNotiDbHelper = PushNotiDbHelper.getInstance(context);
            pushNotiDbHelper.deleteDatabase();
            return null;
        }
    }

    public void openEncryptedDatabase() throws SQLException {
        if (dbHelper == null) {
            this.dbHelper = PushNotiDbHelper.getInstance(context);
        }
        try {
            File databaseFile = context.getDatabasePath(PushNotiDbHelper.DATABASE_NAME);
            if (databaseFile.exists()) {
                SQLiteDatabase.openOrCreateDatabase(databaseFile.getAbsolutePath(),
                        preferences.getHashedImei(), null,
                        new SQLiteDatabaseHook() {
                            @Override
                            public void preKey(SQLiteDatabase database) {

                            }

                            @Override
                            public void postKey(SQLiteDatabase database) {
                                try {
                                    Cursor cursor = database.rawQuery("PRAGMA cipher_migrate",
                                            null);
                                    boolean migrationOccurred = false;

                                    // cipher_migrate returns one row. A value of "0" is taken as a
                                    // completed migration and recorded in AppSettings.
                                    if (cursor.getCount() == 1) {
                                        cursor.moveToFirst();
                                        try {
                                            String selection = cursor.getString(0);
                                            migrationOccurred = selection.equals("0");
                                            Log.d(TAG, "selection: " + selection);
                                        } catch (Exception exception) {
                                            Log.e(TAG, "Error while getting value in " + "MySQLiteDatabaseHook", exception);
                                        }
                                    }
                                    cursor.close();

                                    if (migrationOccurred) {
                                        preferences.markSqlcipherMigrated();
                                    }
                                    Log.d(TAG, "migrationOccurred: " + migrationOccurred);
                                } catch (Exception exception) {
                                    Log.e(TAG, "Error while in MySQLiteDatabaseHook's " + "postKey", exception);
                                }
                            }
                        });
            } else {
                // With no database file there is nothing to migrate, so the flag is set straight
                // away; the helper creates the file on first open.
                preferences.markSqlcipherMigrated();
            }
        } catch (Exception e) {
            RootAndUtilHelper.getInstance().reportCrash(e.toString());
        }
    }
}
