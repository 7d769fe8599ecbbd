/*
 * Stores log events in a SQLite "events" table and serves a few metadata values (cache size,
 * install id, project version) through the same URI interface. onCreate registers four paths,
 * creates the CacheDbHelper and loads the cache-size persistence, and every later operation
 * depends on that setup. Event URIs go to the database, while the other paths are routed to
 * applyValues on insert and to queryMetaCursor on query, which are backed by persistence and
 * files. A shared isDbWritable flag is cleared on a SQLiteException from the database, after which
 * every operation returns early with an empty result. Errors are logged, not thrown.
 */
package com.naver.nelo.sdk.android.buffer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.logger.logError
import com.naver.nelo.sdk.android.logger.logWarn
import com.naver.nelo.sdk.android.persistent.LogsCacheSizePersistence
import com.naver.nelo.sdk.android.persistent.PersistentLoader
import com.naver.nelo.sdk.android.utils.getDeviceIdFile
import com.naver.nelo.sdk.android.utils.getVersionFile
import com.naver.nelo.sdk.android.utils.innerLogger
import com.naver.nelo.sdk.android.utils.StringUtils2
import java.util.UUID

internal class NeloDataContentProvider : ContentProvider() {

    /**
     * Empty until onCreate adds the paths, so before that every URI matches as
     * UriMatcher.NO_MATCH.
     */
    var uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    var dbHelper: CacheDbHelper? = null
    /**
     * Nothing in this class sets this back to true, so after one database failure the provider
     * stays disabled, including for metadata queries.
     */
    var isDbWritable: Boolean = true

    /**
     * Assigned only in onCreate. If onCreate failed before this point, any access throws, and the
     * caller's exception handler catches it.
     */
    lateinit var persistentCacheSize: LogsCacheSizePersistence

    /**
     * Runs before onCreate, so AppLogger is initialized first. It throws if the context is null.
     */
    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        super.attachInfo(context, info)
        AppLogger.init(context!!)
    }

    /**
     * Runs each insert call inside one transaction on the helper's writable database, so the rows
     * commit together. insert swallows its own failures, so the transaction is still marked
     * successful. For example, three values where one lacks "url" commit two rows, and the method
     * still returns 3.
     */
    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        var insertCount = 0
        if (!isDbWritable) {
            logWarn(
                innerLogger,
                "bulkInsert: The current DB is not writable! "
            )
            return insertCount
        }
        var db: SQLiteDatabase? = null
        try {
            db = try {
                dbHelper!!.writableDatabase
            } catch (e: SQLiteException) {
                isDbWritable = false
                logWarn(innerLogger, "db for bulk insert turn not writable", e)
                return insertCount
            }
            db.beginTransaction()
            // counted as inserted once the transaction has started, even if an insert fails later
            insertCount = values.size
            for (ct in values) {
                insert(uri, ct)
            }
            // Reached only if nothing escapes the loop. Otherwise endTransaction rolls the batch
            // back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            logWarn(innerLogger, "db bulk insert error", e)
        } finally {
            // db is still null when opening failed, and this finally block runs even after that
            // early return.
            db?.endTransaction()
        }

        return insertCount
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Acts only on the events path and returns 0 for any other URI. The selection is passed
     * through unchanged, and a null selection deletes every row.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {

        var resultCount = 0
        if (!isDbWritable) {
            logWarn(
                innerLogger,
                "delete: The current DB is not writable! "
            )
            return resultCount
        }
        try {

            when (uriMatcher.match(uri)) {
                CODE_EVENTS -> try {
                    resultCount = this.dbHelper!!.writableDatabase.delete(
                        "events",
                        selection,
                        selectionArgs
                    )
                } catch (e: SQLiteException) {
                    isDbWritable = false
                    logWarn(
                        innerLogger,
                        "db for delete turn not writable",
                        e
                    )
                }
                else -> {
                }
            }

        } catch (e: Exception) {
            logWarn(innerLogger, "db delete error", e)
        }

        return resultCount
    }

    /**
     * On success, returns the URI with the new row id appended. Every other outcome returns the
     * input URI unchanged. If SQLite's insert fails it returns -1, so the result then ends in -1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        if (!isDbWritable) {
            logWarn(
                innerLogger,
                "insert: The current DB is not writable! "
            )
            return uri
        }
        if (values == null || values.size() == 0) {
            logWarn(
                innerLogger,
                "insert: ContentValues error!"
            )
            return uri
        }

        try {

            val code = uriMatcher.match(uri)
            when (code) {
                CODE_EVENTS -> {
                    val db: SQLiteDatabase
                    try {
                        db = dbHelper!!.writableDatabase
                    } catch (e: SQLiteException) {
                        isDbWritable = false
                        logWarn(
                            innerLogger,
                            "db for insert turn not writable",
                            e
                        )
                        return uri
                    }

                    // All five columns must be present, or the row is refused without touching the
                    // table.
                    if (values.containsKey("data") &&
                        values.containsKey("upload_mark") &&
                        values.containsKey("created_at") &&
                        values.containsKey("url") &&
                        values.containsKey("log_type")
                    ) {
                        // "_id" is passed as the null-column hack.
                        val rowId = db.insert("events", "_id", values)
                        return ContentUris.withAppendedId(uri, rowId)
                    } else {
                        logWarn(
                            innerLogger,
                            "insert: ContentValues missing necessary key! "
                        )
                        return uri
                    }
                }
                else -> {
                    // Metadata paths are handled here. An unmatched URI reaches applyValues too,
                    // but matches no branch there and changes nothing.
                    applyValues(code, uri, values)
                }
            }


        } catch (e: Exception) {
            logWarn(innerLogger, "db insert error", e)
        }
        return uri

    }

    /**
     * Each branch reads fixed keys from the values. A missing "events_cache_size" gives a null,
     * which fails the non-null Long assignment; insert catches and logs that failure.
     */
    private fun applyValues(code: Int, uri: Uri, values: ContentValues) {
        when (code) {
            CODE_CACHE_SIZE -> {
                val cacheSize: Long = values.getAsLong("events_cache_size")
                persistentCacheSize.setValue(cacheSize)
            }
            CODE_INSTALL_ID -> {
                NeloFileStore.write(values.getAsString("install_id"), context!!.getDeviceIdFile())
            }
            CODE_PROJECT_VERSION -> {
                val version: String = values.getAsString("project_version")
                val projectToken: String = values.getAsString("project_token")
                // The file is chosen by the sanitized token, so each project token keeps its own
                // stored version.
                NeloFileStore.write(version, context!!.getVersionFile(NeloFileStore.sanitize(projectToken)))
            }
        }
    }

    /**
     * Returns true even when setup fails, so the provider still loads. With a null context,
     * dbHelper stays null, and each later dbHelper!! throws inside a handled block.
     */
    override fun onCreate(): Boolean {
        try {
            val context: Context? = context
            if (context != null) {
                // The package name is used as the base of the authority. A fixed name is used when
                // the context cannot supply it.
                val authority: String = try {
                    context.applicationContext.packageName
                } catch (e: UnsupportedOperationException) {//for test
                    "com.naver.nelo.sdk.android.test"
                }

                // For example, package "com.example.app" gives the authority
                // "com.example.app.NeloDataContentProvider", and ".../events" under it maps to
                // CODE_EVENTS.
                val contentAuthority = "$authority.NeloDataContentProvider"
                uriMatcher.addURI(contentAuthority, "events", CODE_EVENTS)
                uriMatcher.addURI(contentAuthority, "events_cache_size", CODE_CACHE_SIZE)
                uriMatcher.addURI(contentAuthority, "project_version", CODE_PROJECT_VERSION)
                uriMatcher.addURI(contentAuthority, "install_id", CODE_INSTALL_ID)

                dbHelper = CacheDbHelper(context)
                PersistentLoader.init(context)
            }
            // The cast throws if the stored persistence has another type. The catch below logs it,
            // and the provider still reports success.
            persistentCacheSize = PersistentLoader.getPersistent("logs_cache_size") as LogsCacheSizePersistence
            return true
        } catch (e: Exception) {
            logError(innerLogger, "NeloDataContentProvider, onCreate error", e)
            return true
        }
    }

    /**
     * Event queries open the writable database, so a failure here disables writes as well. Every
     * other code, including an unmatched one, goes to queryMetaCursor.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var cursor: Cursor? = null
        if (!isDbWritable) {
            logWarn(
                innerLogger,
                "query: The current DB is not available! "
            )
            return cursor
        }
        try {
            val code = uriMatcher.match(uri)

            if (code == CODE_EVENTS) {
                try {
                    cursor = this.dbHelper!!.writableDatabase.query(
                        "events",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                    )
                } catch (e: SQLiteException) {
                    isDbWritable = false
                    logWarn(
                        innerLogger,
                        "db for query turn not writable",
                        e
                    )
                }
            } else {
                cursor = queryMetaCursor(code, selection)
            }

        } catch (e: Exception) {
            logWarn(innerLogger, "db query error", e)
        }

        return cursor

    }

    /**
     * Builds a one-row, one-column cursor holding the value for the given code.
     */
    private fun queryMetaCursor(code: Int, selection: String?): Cursor {

        val columnName: String?
        val value: Any?
        when (code) {
            CODE_CACHE_SIZE -> {
                columnName = "events_cache_size"
                value = persistentCacheSize.getValue()
            }
            CODE_INSTALL_ID -> {
                columnName = "install_id"
                // Locks on the companion object, so concurrent first queries in this process
                // create and store only one install id.
                synchronized(NeloDataContentProvider) {
                    value = if (context!!.getDeviceIdFile().exists()){
                        NeloFileStore.read(context?.let { it.getDeviceIdFile() }, "-")
                    } else {
                        // A missing id file is treated as a first install. A fresh random UUID is
                        // generated and written to the file, unless its string form comes back
                        // empty.
                        AppLogger.isFirstInstalled = true
                        StringUtils2.toStringOrDefault(UUID.randomUUID(), "-").also {
                            if (!TextUtils.isEmpty(it)) {
                                NeloFileStore.write(it, context!!.getDeviceIdFile())
                            }
                        }
                    }
                }

            }
            CODE_PROJECT_VERSION -> {
                columnName = "project_version"
                // Here selection carries the project token, not SQL. A null selection throws, and
                // query then returns null.
                value = NeloFileStore.read(context?.let {it.getVersionFile(NeloFileStore.sanitize(selection!!))}, "NoSavedVersion")
            }
            else -> {
                columnName = null
                value = null
            }
        }

        val matrixCursor = MatrixCursor(arrayOf(columnName))
        matrixCursor.addRow(arrayOf<Any?>(value))
        return matrixCursor

    }

    /**
     * Ignores the URI and always updates the events table, whatever path was used.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        var resultCount = 0
        if (!isDbWritable) {
            logWarn(
                innerLogger,
                "update: The current DB is not writable! "
            )
            return resultCount
        }
        try {
            val db: SQLiteDatabase
            try {
                db = this.dbHelper!!.writableDatabase
            } catch (e: SQLiteException) {
                isDbWritable = false
                logWarn(
                    innerLogger,
                    "db for update turn not writable",
                    e
                )
                return resultCount
            }
            resultCount = db.update(
                "events",
                values,
                selection,
                selectionArgs
            )
        } catch (e: Exception) {
            logWarn(innerLogger, "db update error", e)
        }

        return resultCount
    }

    /**
     * Codes returned by uriMatcher for the four paths registered in onCreate.
     */
    companion object {
        const val CODE_EVENTS = 1
        const val CODE_CACHE_SIZE = 2
        const val CODE_INSTALL_ID = 3
        const val CODE_PROJECT_VERSION = 4
    }

}
