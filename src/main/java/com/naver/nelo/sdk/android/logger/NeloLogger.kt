/*
 * Wraps one LogHandler. Every level method funnels into log, which copies the caller's attributes
 * and passes the message, throwable and timestamp on unchanged. Attribute get, add and remove go
 * straight to the handler. The companion and top-level functions are static-style shortcuts to the
 * same level methods.
 */
package com.naver.nelo.sdk.android.logger

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler

/**
 * A logger: hands each log, with its level, throwable and attributes, to its handler.
 */
open class NeloLogger internal constructor(internal val logHandler: LogHandler) {

    open fun log(
        level: LogLevel,
        message: String,
        throwable: Throwable? = null,
        localAttributes: Map<String?, Any?> = emptyMap(),
        timestamp: Long? = null
    ) {
        // A new map, so entries with a null key are dropped and the caller's map never reaches the
        // handler.
        val attributes = HashMap<String, Any?>()
        localAttributes.forEach { (key, value) -> if (key != null) attributes[key] = value }
        logHandler.handleLog(level, message, throwable, attributes, timestamp)
    }

    /**
     * The level shortcuts send no attributes and a null timestamp.
     */
    fun debug(message: String, throwable: Throwable? = null) = log(LogLevel.DEBUG, message, throwable)

    fun info(message: String, throwable: Throwable? = null) = log(LogLevel.INFO, message, throwable)

    fun warn(message: String, throwable: Throwable? = null) = log(LogLevel.WARN, message, throwable)

    fun error(message: String, throwable: Throwable? = null) = log(LogLevel.ERROR, message, throwable)

    fun fatal(message: String, throwable: Throwable? = null) = log(LogLevel.FATAL, message, throwable)

    fun addAttribute(key: String, value: String?) = logHandler.addAttribute(key, value)

    fun removeAttribute(key: String) = logHandler.removeAttribute(key)

    fun getAttribute(key: String): String? = logHandler.getAttribute(key)

    companion object {
        @JvmStatic
        fun debug(logger: NeloLogger, message: String, throwable: Throwable? = null) = logger.debug(message, throwable)

        @JvmStatic
        fun warn(logger: NeloLogger, message: String, throwable: Throwable? = null) = logger.warn(message, throwable)

        @JvmStatic
        fun error(logger: NeloLogger, message: String, throwable: Throwable? = null) = logger.error(message, throwable)

        // logWarn and logError repeat warn and error under other names and end in the same log
        // call.
        @JvmStatic
        fun logWarn(logger: NeloLogger, message: String, throwable: Throwable? = null) = logger.warn(message, throwable)

        @JvmStatic
        fun logError(logger: NeloLogger, message: String, throwable: Throwable? = null) = logger.error(message, throwable)
    }
}

@JvmName("logDebugTo")
internal fun NeloLogger.logDebug(message: String, t: Throwable? = null) = debug(message, t)

/**
 * Renamed on the JVM because this extension and the top-level logError below would otherwise both
 * compile to the same static logError(NeloLogger, String, Throwable) in this file's class.
 */
@JvmName("logErrorTo")
internal fun NeloLogger.logError(message: String, t: Throwable? = null) = error(message, t)

internal fun logWarn(logger: NeloLogger, message: String, t: Throwable? = null) = logger.warn(message, t)

internal fun logError(logger: NeloLogger, message: String, t: Throwable? = null) = logger.error(message, t)
