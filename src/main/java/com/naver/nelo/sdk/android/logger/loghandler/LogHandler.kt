/*
 * Defines a log sink contract: handleLog takes a level, message, optional throwable, per-call
 * attributes and timestamp; three methods manage string attributes.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import com.naver.nelo.sdk.android.LogLevel

interface LogHandler {
    fun handleLog(level: LogLevel, message: String, throwable: Throwable? = null, localAttributes: Map<String, Any?> = emptyMap(), timestamp: Long? = null)
    fun addAttribute(key: String, value: String?)
    fun getAttribute(key: String): String?
    fun removeAttribute(key: String)
}
