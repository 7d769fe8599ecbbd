/*
 * Routes log calls into the SDK's buffering and sending path. handleLog filters by level, caps
 * message length and passes BufferedLog entries to BufferManager. handleSessionLog passes a
 * Runnable that builds the record and enqueues it on FlushManager when run. Crash reports skip the
 * buffer and go straight to FlushManager, which is then told to send and wait. Attributes are
 * split into keys to add and keys to remove, which addAttribute and removeAttribute keep disjoint.
 * Every snapshot of the two is taken under the instance lock, so a log sees both at the same
 * moment.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.buffer.BufferManager
import com.naver.nelo.sdk.android.buffer.BufferedLog
import com.naver.nelo.sdk.android.flush.FlushManager
import com.naver.nelo.sdk.android.log.LogBuilder
import com.naver.nelo.sdk.android.log.LogRecord
import com.naver.nelo.sdk.android.log.LogStore
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.utils.InternalUtils
import java.util.concurrent.ConcurrentHashMap

internal class NeloLogHandler(
    private val reportServer: String,
    private var logLevel: LogLevel = LogLevel.DEBUG,
    private val attributesToAdd: ConcurrentHashMap<String, Any> = ConcurrentHashMap(),
    private val attributesToRemove: MutableSet<String>,
    private val logcatLogHandler: LogHandler? = null
) : LogHandler {

    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?
    ) {
        try {
            // The logcat handler runs before the level check and outside the lock, so it sees
            // every call, including ones dropped below.
            logcatLogHandler?.handleLog(level, message, throwable, localAttributes, timestamp)

            synchronized(this) {
                // Only levels whose value is at least the configured one pass; an equal value is
                // kept.
                if (level.value < this.logLevel.value) {
                    NeloLogger.logWarn(InternalUtils.getInnerLogger(),
                        "The log's level is lower than the logger setting, ignored"
                    )
                    return
                }
                // A message of 512001 characters keeps its first 512000; one of exactly 512000 is
                // left whole.
                val msg = if (message.length > 512000) {
                    NeloLogger.logWarn(InternalUtils.getInnerLogger(),
                        "The msg is too long, maximum supported length 512000, msg Length: ${message.length}"
                    )
                    message.substring(0, 512000)
                } else message

                // Both attribute collections are copied here, so add or remove calls made after
                // this point do not change what this log carries.
                val bufferedLog = BufferedLog(
                    reportServer = reportServer,
                    attributesToAddSnapshot = attributesToAdd.toMap(),
                    attributesToRemoveSnapshot = attributesToRemove.toSet(),
                    timestamp = timestamp,
                    localAttributes = localAttributes,
                    level = level,
                    message = msg,
                    throwable = throwable
                )
                BufferManager.instance.add(bufferedLog)
            }
        } catch (e: Throwable) {
            // Any Throwable, from logcat, the buffer or the copies, is logged and swallowed, so
            // logging never throws back to the caller.
            NeloLogger.logWarn(
                InternalUtils.getInnerLogger(), "handleLog, handleLog error", e
            )
        }
    }

    override fun addAttribute(key: String, value: String?) {
        try {
            synchronized(this) {
                // A null value is stored as the text "null", since ConcurrentHashMap cannot hold
                // null values.
                attributesToAdd[key] = value ?: "null"
                // Adding a key clears an earlier removal, so a key is never in both collections at
                // once.
                attributesToRemove.remove(key)
            }
        } catch (e: Exception) {
            NeloLogger.logWarn(InternalUtils.getInnerLogger(), "addAttribute error", e)
        }
    }

    /**
     * Carries attribute snapshots taken when the session log was requested and builds a NORMAL
     * record with no timestamp and no throwable.
     */
    private class SessionLogTask(
        private val attributes: Map<String, Any>,
        private val removedKeys: Set<String>,
        private val handler: NeloLogHandler,
        private val localAttributes: Map<String, Any?>,
        private val level: LogLevel,
        private val message: String
    ) : Runnable {
        override fun run() {
            try {
                val record = LogBuilder.createLog(
                    handler.reportServer,
                    LogType.NORMAL,
                    attributes,
                    removedKeys,
                    null,
                    localAttributes = localAttributes,
                    level = level,
                    message = message,
                    throwable = null
                )
                FlushManager.instance.enqueueEvent(record)
            } catch (e: Throwable) {
                NeloLogger.logWarn(InternalUtils.getInnerLogger(),
                    "addTrackEventTask, handleSessionLog error", e
                )
            }
        }
    }

    /**
     * Reads only the locally added attributes, without the lock, and does not consult LogStore.
     */
    fun hasAttribute(key: String): Boolean {
        return attributesToAdd.containsKey(key)
    }

    fun buildCrashLog(
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?> = emptyMap()
    ): LogRecord {
        // reportCrash calls this while already holding the same lock; JVM monitors are reentrant,
        // so this does not deadlock.
        synchronized(this) {
            return LogBuilder.createLog(
                reportServer = reportServer,
                logType = LogType.CRASH,
                attributesToAdd = attributesToAdd.toMap(),
                attributesToRemove = attributesToRemove.toSet(),
                timestamp = null,
                localAttributes = localAttributes,
                level = LogLevel.FATAL,
                message = message,
                throwable = throwable
            )
        }
    }

    fun getAttributeCount(): Int {
        return attributesToAdd.size
    }

    /**
     * Builds a FATAL crash record with the current attributes and enqueues it on FlushManager.
     */
    fun reportCrash(
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?> = emptyMap()
    ) {
        // The lock is held through sendCrashAndWait, so other calls on this handler block until
        // that returns.
        synchronized(this) {
            val crashLog = buildCrashLog(message, throwable, localAttributes)
            val flushManager = FlushManager.instance
            flushManager.enqueueEvent(crashLog)
            flushManager.sendCrashAndWait()
        }
    }

    /**
     * A null level leaves the current one in place; the write is not under the lock.
     */
    fun setLogLevel(newLogLevel: LogLevel?) {
        try {
            if (newLogLevel != null) {
                logLevel = newLogLevel
            }
        } catch (e: Exception) {
            NeloLogger.logWarn(InternalUtils.getInnerLogger(), "setLogLevel, error", e)
        }
    }

    override fun getAttribute(key: String): String? {
        try {
            synchronized(this) {
                // Lookup order: the reserved key "logLevel" returns the level, a removed key
                // returns null even if LogStore has it, then local values, and only then LogStore.
                return when {
                    key == "logLevel" -> logLevel.toString()
                    attributesToRemove.contains(key) -> null
                    attributesToAdd.containsKey(key) -> attributesToAdd[key].toString()
                    else -> LogStore.getAttribute(key)
                }
            }
        } catch (e: Exception) {
            NeloLogger.logWarn(InternalUtils.getInnerLogger(), "removeAttribute error", e)
            return null
        }
    }

    override fun removeAttribute(key: String) {
        try {
            synchronized(this) {
                attributesToAdd.remove(key)
                // The removal is recorded so getAttribute hides any LogStore value and later
                // snapshots carry the key as removed.
                attributesToRemove.add(key)
            }
        } catch (e: Exception) {
            NeloLogger.logWarn(InternalUtils.getInnerLogger(), "removeAttribute error", e)
        }
    }

    /**
     * Session logs skip the level filter and the 512000-character cap that handleLog applies.
     */
    fun handleSessionLog(
        level: LogLevel,
        message: String,
        localAttributes: Map<String, Any?>
    ) {
        try {
            synchronized(this) {
                val task = SessionLogTask(
                    attributes = attributesToAdd.toMap(),
                    removedKeys = attributesToRemove.toSet(),
                    handler = this@NeloLogHandler,
                    localAttributes = localAttributes,
                    level = level,
                    message = message
                )
                BufferManager.instance.add(task)
            }
        } catch (e: Throwable) {
            NeloLogger.logWarn(
                InternalUtils.getInnerLogger(), "handleSessionLog, handleSessionLog error", e
            )
        }
    }
}
