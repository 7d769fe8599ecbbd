package com.naver.nelo.sdk.android.logger

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler

/**
 * Wraps a NeloLogger so internal messages reach the same handler, but filtered by isEnabled and
 * stripped of caller attributes.
 */
internal class InternalLogger(handler: LogHandler) : NeloLogger(handler) {
    var isEnabled = false

    // SDK-internal logs pass only when enabled, except errors, which always pass; local attributes are not forwarded
    override fun log(level: LogLevel, message: String, throwable: Throwable?, localAttributes: Map<String?, Any?>, timestamp: Long?) {
        // Levels at or above ERROR by numeric value bypass the isEnabled switch.
        if (isEnabled || level.value >= LogLevel.ERROR.value) {
            logHandler.handleLog(level, message, throwable, emptyMap(), timestamp)
        }
    }
}
