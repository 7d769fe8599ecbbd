/*
 * Routes log calls to android.util.Log, gating some debug and verbose output behind a build check
 * that a per-call force flag can override. Gated paths ask shouldLog, which reads REAL_BUILD,
 * computed once; logError, logInfo and logWarn skip that check. Null or blank messages are swapped
 * for a fixed placeholder. Long messages go through logChunked, which slices them and sends each
 * piece, by type code, back into the public level methods.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.util.Log
import org.apache.commons.lang3.StringUtils

object Logger {

    /**
     * These codes pick the level in logByType; any other code falls through to debug.
     */
    private const val TYPE_DEBUG = 0
    private const val TYPE_WARN = 1
    private const val TYPE_INFO = 2
    private const val TYPE_ERROR = 3
    private const val UNKNOWN_EXCEPTION = "Unknown exception, message is null."

    /**
     * Computed once, when the object is first used; shouldLog reads it on every gated call.
     */
    private val REAL_BUILD = isRealBuild()

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        // With no args the message is logged verbatim, so a literal '%' is not treated as a format
        // specifier.
        logFormattedForced(tag, false, message)
    }

    @JvmStatic
    fun logDebugWithThrowable(tag: String, msg: String, tr: Throwable) {
        if (!isLoggable()) return
        Log.d(tag, msg, tr)
    }

    @JvmStatic
    fun logDebugFormatted(tag: String, format: String, vararg args: Any) {
        logFormattedForced(tag, false, format, *args)
    }

    @JvmStatic
    fun logDebugForced(tag: String, forceLogging: Boolean, msg: String?) {
        if (!shouldLog(forceLogging)) {
            return
        }
        if (msg.isNullOrBlank()) {
            Log.d(tag, UNKNOWN_EXCEPTION)
        } else {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun logFormattedForced(tag: String, forceLogging: Boolean, format: String, vararg args: Any) {
        if (!shouldLog(forceLogging)) {
            return
        }
        // Skipping String.format when there are no args stops a '%' in plain text from being
        // parsed as a format specifier.
        if (args.isEmpty()) {
            Log.d(tag, format)
        } else {
            Log.d(tag, String.format(format, *args))
        }
    }

    @JvmStatic
    fun logLongDebug(tag: String, message: String, forceLogging: Boolean) {
        if (!shouldLog(forceLogging)) {
            return
        }
        // Debug chunks are checked again by logDebugForced with the same flag.
        logChunked(TYPE_DEBUG, tag, message, forceLogging)
    }

    @JvmStatic
    fun logError(tag: String, msg: String?) {
        if (msg.isNullOrBlank()) {
            Log.e(tag, UNKNOWN_EXCEPTION)
        } else {
            Log.e(tag, msg)
        }
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String, msg: String?, t: Throwable) {
        // StringUtils.isEmpty only catches null or zero length, so unlike logError a blank message
        // is logged as it is.
        if (StringUtils.isEmpty(msg)) {
            Log.e(tag, UNKNOWN_EXCEPTION, t)
        } else {
            Log.e(tag, msg, t)
        }
    }

    private fun isRealBuild(): Boolean {
        return StringUtils.equals("real", "real")
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String?) {
        if (msg.isNullOrBlank()) {
            Log.i(tag, UNKNOWN_EXCEPTION)
        } else {
            Log.i(tag, msg)
        }
    }

    @JvmStatic
    fun logInfoFormatted(tag: String, format: String, vararg args: Any) {
        if (args.isEmpty()) {
            logInfo(tag, format)
        } else {
            logInfo(tag, String.format(format, *args))
        }
    }

    @JvmStatic
    fun isLoggable(): Boolean {
        return shouldLog(false)
    }

    @JvmStatic
    fun shouldLog(forceLogging: Boolean): Boolean {
        // Forcing overrides the build check; otherwise logging is allowed only when REAL_BUILD is
        // false.
        if (forceLogging) {
            return true
        }
        return !REAL_BUILD
    }

    private fun logByType(type: Int, tag: String, msg: String?, forceLogging: Boolean) {
        // Null or empty chunks are dropped rather than logged as the placeholder.
        if (StringUtils.isEmpty(msg)) {
            return
        }
        when (type) {
            TYPE_ERROR -> logError(tag, msg)
            TYPE_INFO -> logInfo(tag, msg)
            TYPE_WARN -> logWarn(tag, msg)
            else -> logDebugForced(tag, forceLogging, msg)
        }
    }

    // Splits long messages into 500-character pieces so each fits in a single log entry.
    private fun logChunked(type: Int, tag: String, msg: String, forceLogging: Boolean) {
        val length = msg.length
        val size = 500
        var i = 0
        // Example: 1200 characters give [0,500), [500,1000) and [1000,1200); the last end equals
        // the length, so the loop breaks. An empty message never enters the loop.
        while (length > 0) {
            val newline = i + size
            val end = if (newline > length) length else newline
            val chunk = msg.substring(i, end)
            logByType(type, tag, chunk, forceLogging)
            if (end >= length) {
                break
            }
            i = newline
        }
    }

    @JvmStatic
    fun logVerbose(tag: String, msg: String?) {
        if (!isLoggable()) return
        if (msg.isNullOrBlank()) {
            Log.v(tag, UNKNOWN_EXCEPTION)
        } else {
            Log.v(tag, msg)
        }
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String?) {
        if (msg.isNullOrBlank()) {
            Log.w(tag, UNKNOWN_EXCEPTION)
        } else {
            Log.w(tag, msg)
        }
    }

    @JvmStatic
    fun logWithPriority(priority: Int, tag: String, message: String) {
        // Logs at the caller's priority with no build check and no null handling.
        Log.println(priority, tag, message)
    }
}
