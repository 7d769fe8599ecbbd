/*
 * Shared QoE helpers: the clock, version constants, time-of-day formatting, and debug logging. The
 * logging indents each line by its bracket nesting level, which the shared depth counter tracks
 * across calls. printArray and printObject wrap a block's output in opening and closing lines so
 * the depth stays balanced.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.logger.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun now(): Long = System.currentTimeMillis()

internal const val SDK_VERSION = "1.2.2"

internal const val QOE_VERSION = 1

private var depth = 0

// Logs with indentation following the current bracket nesting depth.
internal fun print(log: String) {
    val tail = log[log.length - 1]
    // The closing line is outdented before printing so it lines up with its opener. "a {" prints
    // at depth 0 and then raises depth to 1, and "}" lowers it back to 0 first.
    if (tail == ']' || tail == '}') {
        depth--
    }
    // (0..depth) holds depth+1 values, so even depth 0 gets two spaces.
    Logger.d("QoE", "${(0..depth).joinToString("") { "  " }}$log")
    if (tail == '[' || tail == '{') {
        depth++
    }
}

internal fun printArray(name: String, simple: Boolean = false, block: () -> Unit) {
    if (simple) {
        print("[")
    } else {
        print("$name [")
    }
    block()
    print("]")
}

private var filter: Set<String> = emptySet()

internal fun printObject(name: String, simple: Boolean = false, block: () -> Unit) {
    // When the filter is non-empty, objects not named in it are skipped, and their block does not
    // run.
    if (filter.isNotEmpty() && !filter.contains(name)) {
        return
    }
    if (simple) {
        print("{")
    } else {
        print("$name {")
    }
    block()
    print("}")
}

private val DATE_FORMAT = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

/**
 * Formats epoch milliseconds as a local time of day with milliseconds.
 */
internal fun Long.toTimeString(): String = DATE_FORMAT.format(Date(this))
