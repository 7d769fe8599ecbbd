package sqlite

import android.annotation.SuppressLint

import androidx.sqlite.db.SupportSQLiteDatabase

// Executing SQL on every connection is not supported by this database.
fun SupportSQLiteDatabase.gForceUnsupported(
    sql: String,
    @SuppressLint("ArrayReturn") os: Array<Any?>?
) {
    throw UnsupportedOperationException()
}

/**
 * Always false, consistent with gForceUnsupported, which always throws.
 */
fun SupportSQLiteDatabase.gForceSupported(): Boolean = false
