// Stand-in for SQLCipher for Android (net.sqlcipher.database.SQLiteDatabase). SQLCipher's native library cannot
// load on this host, so this hands every call on to Android's own SQLite. The key is taken but not applied: the
// file is stored unencrypted; SQLCipher's own pragmas (cipher_migrate) are unknown to SQLite and return no rows.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; Android's SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, Object factory, SQLiteDatabaseHook hook) {
        SQLiteDatabase database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
        if (hook != null) {
            hook.preKey(database);
            hook.postKey(database);
        }
        return database;
    }

    public boolean isOpen() { return db.isOpen(); }

    public boolean isDbLockedByOtherThreads() { return db.isDbLockedByOtherThreads(); }

    public void execSQL(String sql) { db.execSQL(sql); }

    public void rawExecSQL(String sql) { db.execSQL(sql); }

    public long insert(String table, String nullColumnHack, ContentValues values) { return db.insert(table, nullColumnHack, values); }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) { return db.update(table, values, whereClause, whereArgs); }

    public int delete(String table, String whereClause, String[] whereArgs) { return db.delete(table, whereClause, whereArgs); }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) { return wrap(db.rawQuery(sql, selectionArgs)); }

    public void close() { db.close(); }

    android.database.sqlite.SQLiteDatabase unwrap() { return db; }

    private static Cursor wrap(android.database.Cursor cursor) {
        return new CipherCursor(cursor);
    }

    private static class CipherCursor extends CursorWrapper implements Cursor {
        CipherCursor(android.database.Cursor cursor) { super(cursor); }
    }
}
