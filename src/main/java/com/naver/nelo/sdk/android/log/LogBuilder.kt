/*
 * Builds a LogRecord from a message, a level, an optional throwable and caller-supplied
 * attributes. createLog runs the private steps in order. It picks the log time, adds a crash dump
 * for FATAL or CRASH logs, and merges caller attributes with the level, body and exception fields.
 * It then works out which removals still apply and layers all of that onto the stored attributes
 * in a fresh ConcurrentHashMap.
 */
package com.naver.nelo.sdk.android.log

import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.utils.CrashDumper
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

internal object LogBuilder {

    private fun buildEntry(
        reportServer: String,
        logType: LogType,
        attributes: Map<String, Any?>,
        attributesToRemove: Set<String>,
        timestamp: Long
    ): LogRecord {
        // Later steps override earlier ones: stored attributes, then merged values, then removals,
        // then logTime, so neither input can replace or drop logTime. A null value deletes the
        // key, since ConcurrentHashMap rejects null values. Example: store {a=1, b=2}, attributes
        // {b=null, c=3} and removals {a} give {c=3} plus logTime.
        val baseAttributes = ConcurrentHashMap<String, Any?>().apply {
            LogStore.attributeStore.fill(this)
            attributes.forEach { (key, value) -> if (value != null) put(key, value) else remove(key) }
            attributesToRemove.forEach(::remove)
            put("logTime", timestamp)
        }

        return LogRecord(
            reportServer,
            logType,
            timestamp,
            baseAttributes
        )
    }

    private fun mergeAttributes(
        attributesToAdd: Map<String, Any?>,
        localAttributes: Map<String, Any?>,
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        timestamp: Long?
    ): Map<String, Any?> = HashMap<String, Any?>(attributesToAdd).apply {
        // Local attributes win over attributesToAdd on a shared key, and the fixed fields set
        // below win over both.
        putAll(localAttributes)
        put("logLevel", level.name)
        // An empty message still yields a non-empty body.
        put("body", if (TextUtils.isEmpty(message)) "Nelo Log" else message)
        throwable?.let {
            it.getStackTraceStr()?.let { stackTrace ->
                put("Exception", stackTrace)
            }
            // Cause is skipped when the throwable has neither a cause nor a message.
            it.getCause()?.let { cause ->
                put("Cause", cause)
            }
            // Location is the top stack frame; a throwable with an empty trace gets no Location.
            if (it.stackTrace.isNotEmpty()) {
                put("Location", it.stackTrace.first().toString())
            }
        }
    }

    private fun computeRemovedKeys(
        attributesToRemove: Set<String>,
        attributes: Map<String, Any?>,
        throwable: Throwable?
    ): Set<String> {
        // Drops from the requested removals the keys that the local attributes define and the
        // reserved keys, so a removal cannot undo them; keys that come only from attributesToAdd
        // are not protected.
        return Collections.synchronizedSet(HashSet<String>()).apply {
            attributesToRemove.forEach(::add)
            attributes.keys.forEach(::remove)
            remove("logLevel")
            remove("body")
            remove("sendTime")
            if (throwable != null) {
                remove("Exception")
            }
        }
    }

    private fun addCrashDump(
        level: LogLevel,
        logType: LogType,
        throwable: Throwable? = null,
        attributes: Map<String, Any?> = emptyMap()
    ): Map<String, Any?> {
        // Only FATAL level or CRASH type logs get a dump; other logs get the local attributes back
        // unchanged.
        if (level != LogLevel.FATAL && logType != LogType.CRASH) return attributes

        val attributeWithCrashDump = HashMap<String, Any?>()
        attributeWithCrashDump["DmpData"] =
            CrashDumper.dump(AppLogger.context, throwable)
        attributeWithCrashDump["logSource"] = "CrashDump"
        // Local attributes are copied last, so they can override DmpData and logSource.
        attributeWithCrashDump.putAll(attributes)

        return attributeWithCrashDump
    }

    internal fun createEmpty(): LogRecord {
        // Placeholder record with no report server and no attributes, not even logTime.
        return LogRecord("", LogType.NORMAL, System.currentTimeMillis(), ConcurrentHashMap())
    }

    fun createLog(
        reportServer: String,
        logType: LogType,
        attributesToAdd: Map<String, Any?>,
        attributesToRemove: Set<String>,
        timestamp: Long?,
        localAttributes: Map<String, Any?>,
        level: LogLevel,
        message: String,
        throwable: Throwable?
    ): LogRecord {
        val logTime = timestamp ?: System.currentTimeMillis()
        // The dump travels as local attributes, so computeRemovedKeys also protects its keys from
        // removal.
        val attributesWithCrashDump = addCrashDump(level, logType, throwable, localAttributes)

        val mergedAttributes =
            mergeAttributes(attributesToAdd, attributesWithCrashDump, level, message, throwable, logTime)
        val removedAttributes = computeRemovedKeys(attributesToRemove, attributesWithCrashDump, throwable)

        return buildEntry(
            reportServer,
            logType,
            mergedAttributes,
            removedAttributes,
            logTime
        )
    }

    /**
     * Retrieve the stacktrace of the Throwable as string.
     */
    fun Throwable.getStackTraceStr(): String? {
        val result = StringWriter()
        // printStackTrace writes the full trace, including chained causes, into the StringWriter.
        printStackTrace(PrintWriter(result))
        return result.toString()
    }

    /**
     * Returns the cause's string form, falling back to this throwable's own message, which may be
     * null.
     */
    fun Throwable.getCause(): String? {
        return if (cause != null) cause.toString() else message
    }
}
