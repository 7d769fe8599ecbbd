package com.naver.nelo.sdk.android.buffer

import android.content.ContentValues
import android.net.Uri
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.log.LogRecord
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.utils.innerLogger
import org.json.JSONArray

/**
 * The logs waiting to be sent, kept in NeloDataContentProvider's events table so that every
 * process of the app shares them. Each row holds one record's JSON, its collector url and type.
 */
internal class EventStorage private constructor() {
    companion object {
        val instance: EventStorage by lazy { EventStorage() }

        /** addEvent's answer when the stored logs passed the cache size: flush now. */
        const val CACHE_FULL = -2
        private const val DATA = "data"
        private const val UPLOAD_MARK = "upload_mark"
        private const val CREATED_AT = "created_at"
        private const val URL = "url"
        private const val LOG_TYPE = "log_type"
    }

    private val resolver get() = AppLogger.context.contentResolver
    private val authority get() = AppLogger.context.packageName + ".NeloDataContentProvider"
    private val eventsUri: Uri get() = Uri.parse("content://$authority/events")
    private val cacheSizeUri: Uri get() = Uri.parse("content://$authority/events_cache_size")

    @Volatile
    private var storedSize = 0L

    fun applyMaxCacheSize(maxCacheSize: Long) {
        resolver.insert(cacheSizeUri, ContentValues().apply { put("events_cache_size", maxCacheSize) })
    }

    private fun maxCacheSize(): Long {
        resolver.query(cacheSizeUri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return -1L
    }

    /** Rows left marked by a process that died while sending become sendable again. */
    fun restore() {
        resolver.update(eventsUri, ContentValues().apply { put(UPLOAD_MARK, 0) }, "$UPLOAD_MARK != ?", arrayOf("0"))
        storedSize = 0
        resolver.query(eventsUri, arrayOf(DATA), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) storedSize += cursor.getString(0).length
        }
    }

    /**
     * Stores the record; answers how many logs now wait for its url and type, CACHE_FULL when the
     * cache size was passed (the oldest normal logs are dropped to make room), -1 on failure.
     */
    fun addEvent(record: LogRecord): Int {
        val data = record.toJsonString()
        val max = maxCacheSize()
        var full = false
        if (max > 0 && storedSize + data.length > max) {
            full = true
            dropOldest(LogType.NORMAL.value, 50)
        }
        val values = ContentValues().apply {
            put(DATA, data)
            put(UPLOAD_MARK, 0)
            put(CREATED_AT, record.time)
            put(URL, record.projectUrl)
            put(LOG_TYPE, record.logType.value)
        }
        val uri = resolver.insert(eventsUri, values)
        if (uri == null || uri == eventsUri) {
            NeloLogger.warn(innerLogger, "EventStorage, addEvent failed")
            return -1
        }
        storedSize += data.length
        return if (full) CACHE_FULL else count(record.projectUrl, record.logType.value)
    }

    private fun dropOldest(type: Int, limit: Int) {
        val ids = ArrayList<String>()
        resolver.query(eventsUri, arrayOf("_id", DATA), "$LOG_TYPE = ?", arrayOf(type.toString()), "_id ASC LIMIT $limit")?.use { cursor ->
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0).toString())
                storedSize -= cursor.getString(1).length
            }
        }
        if (ids.isNotEmpty()) {
            resolver.delete(eventsUri, "$LOG_TYPE = ? AND _id <= ?", arrayOf(type.toString(), ids.last()))
        }
    }

    private fun count(url: String, type: Int): Int {
        resolver.query(eventsUri, arrayOf("_id"), "$URL = ? AND $LOG_TYPE = ?", arrayOf(url, type.toString()), null)?.use {
            return it.count
        }
        return 0
    }

    /** The collector urls that have logs of the type waiting. */
    fun getUrls(type: Int = LogType.NORMAL.value): List<String> {
        val urls = LinkedHashSet<String>()
        resolver.query(eventsUri, arrayOf(URL), "$LOG_TYPE = ?", arrayOf(type.toString()), "_id ASC")?.use { cursor ->
            while (cursor.moveToNext()) urls.add(cursor.getString(0))
        }
        return ArrayList(urls)
    }

    /**
     * The oldest logs (at most limit) of the url and type as [id of the last one, JSON array of
     * the logs], or null when there are none.
     */
    fun generateDataString(limit: Int, url: String, type: Int = LogType.NORMAL.value): Array<String>? {
        var lastId: Long = -1
        val batch = JSONArray()
        resolver.query(
            eventsUri, arrayOf("_id", DATA), "$URL = ? AND $LOG_TYPE = ?", arrayOf(url, type.toString()), "_id ASC LIMIT $limit"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0)
                try {
                    batch.put(org.json.JSONObject(cursor.getString(1)))
                } catch (e: Exception) {
                    NeloLogger.warn(innerLogger, "EventStorage, stored log is not JSON, id = $lastId", e)
                }
            }
        }
        return if (lastId < 0) null else arrayOf(lastId.toString(), batch.toString())
    }

    /** Deletes the url's logs of the type up to lastId; answers how many of them are left. */
    fun cleanupEvents(lastId: String, url: String, type: Int = LogType.NORMAL.value): Int {
        resolver.query(eventsUri, arrayOf(DATA), "$URL = ? AND $LOG_TYPE = ? AND _id <= ?", arrayOf(url, type.toString(), lastId), null)?.use { cursor ->
            while (cursor.moveToNext()) storedSize -= cursor.getString(0).length
        }
        resolver.delete(eventsUri, "$URL = ? AND $LOG_TYPE = ? AND _id <= ?", arrayOf(url, type.toString(), lastId))
        return count(url, type)
    }

    fun deleteEventsBefore(type: Int, timestamp: Long) {
        resolver.query(eventsUri, arrayOf(DATA), "$LOG_TYPE = ? AND $CREATED_AT < ?", arrayOf(type.toString(), timestamp.toString()), null)?.use { cursor ->
            while (cursor.moveToNext()) storedSize -= cursor.getString(0).length
        }
        resolver.delete(eventsUri, "$LOG_TYPE = ? AND $CREATED_AT < ?", arrayOf(type.toString(), timestamp.toString()))
    }

    fun deleteAllEvents() {
        resolver.delete(eventsUri, null, null)
        storedSize = 0
    }
}
