package com.naver.prismplayer.logger

import android.util.Log

/**
 * The player's log: each call goes to its printers at the call's level: [LogcatLogger], which writes to logcat,
 * and [Nelo], which reports it once set up (not a debug or verbose line: Nelo sends none).
 */
object Logger {
    private val printer: Printer = CompositePrinter(LogcatLogger(), PredicatePrinter(Nelo) { level, _ -> level > Log.DEBUG })

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, message: String, t: Throwable? = null) = printer.log(Log.VERBOSE, tag, message, t)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, t: Throwable? = null) = printer.log(Log.ERROR, tag, message, t)

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String, t: Throwable? = null) = printer.log(Log.DEBUG, tag, message, t)

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, message: String, t: Throwable? = null) = printer.log(Log.INFO, tag, message, t)

    /** An error with its exception, as [e]. */
    @JvmStatic
    fun logException(tag: String, message: String, t: Throwable?) = e(tag, message, t)

    /** A debug line, as [d]. */
    @JvmStatic
    fun debug(tag: String, message: String) = d(tag, message)

    /** A warning, as [w]. */
    @JvmStatic
    fun warn(tag: String, message: String) = w(tag, message)

    /** A debug line, as [d]. */
    @JvmStatic
    fun log(tag: String, message: String) = d(tag, message)

    /** Whether the log is printed at all (logcat always is), so a caller may skip building a line. */
    @JvmStatic
    fun isEnabled() = true

    /** The log is ready as soon as it is used: nothing to set up. */
    @JvmStatic
    fun ensureInitialized() {}

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, t: Throwable? = null) = printer.log(Log.WARN, tag, message, t)

    /** [e] as the video download names it. */
    fun error(tag: String, message: String, t: Throwable? = null) = e(tag, message, t)

    /**
     * Where the log's lines go.
     */
    interface Printer {
        fun verbose(tag: String, message: String) {}

        fun debug(tag: String, message: String) {}

        fun warn(tag: String, message: String) {}

        fun log(level: Int, tag: String, message: String, tr: Throwable?)
    }
}
