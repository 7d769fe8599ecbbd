package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.flush.FlushManager
import com.naver.nelo.sdk.android.log.LogBuilder
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.utils.innerLogger

/**
 * One log as handed to the logger, with the logger's attributes as they were then; run on the
 * buffer thread it becomes a record in the event storage.
 */
internal class BufferedLog(
    private val reportServer: String,
    private val attributesToAddSnapshot: Map<String, Any?>,
    private val attributesToRemoveSnapshot: Set<String>,
    private val timestamp: Long?,
    private val localAttributes: Map<String, Any?>,
    private val level: LogLevel,
    private val message: String,
    private val throwable: Throwable?
) : Runnable {

    override fun run() {
        try {
            val record = LogBuilder.createLog(
                reportServer, LogType.NORMAL, attributesToAddSnapshot, attributesToRemoveSnapshot,
                timestamp, localAttributes, level, message, throwable
            )
            FlushManager.enqueueEvent(record)
        } catch (e: Throwable) {
            NeloLogger.warn(innerLogger, "BufferedLog, run error", e)
        }
    }

    /** Approximate memory held, in bytes (two a character). */
    fun byteSize(): Long {
        var chars = message.length.toLong()
        attributesToAddSnapshot.forEach { (key, value) -> chars += key.length + value.toString().length }
        localAttributes.forEach { (key, value) -> chars += key.length + value.toString().length }
        return chars * 2
    }
}
