/*
 * Sends the player's log lines to a nelo 1.x logger built for one report server and token. The
 * logger carries fixed app and player attributes and an optional user id. The init blocks and the
 * userId property run in declaration order, so the logger exists before any attribute is set.
 */
package com.naver.prismplayer.logger

import android.util.Log
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.LoggerBuilder
import com.naver.nelo.sdk.android.logger.loghandler.NoOpLogHandler

/**
 * [LogWriter] over the nelo 1.x SDK: a logger of its own (not the app's AppLogger) sending to
 * reportServer under txtToken. Construction throws when the SDK can't build it, so that the caller
 * falls back to nelo2.
 */
class NeloLogger(
    reportServer: String,
    txtToken: String,
    version: String,
    appName: String,
    appVersion: String,
    playerId: String,
    userId: String? = null
) : LogWriter {
    private class Builder(reportServer: String, txtToken: String, version: String) :
        LoggerBuilder<Builder>(reportServer, txtToken, version)

    private val logger = Builder(reportServer, txtToken, version).build()

    init {
        /**
         * Construction fails with IllegalStateException when the builder returns a no-op handler,
         * so the caller gets no writer that drops every line.
         */
        check(logger.logHandler !is NoOpLogHandler) { "nelo 1.x logger not built" }
        logger.addAttribute("AppName", appName)
        logger.addAttribute("AppVersion", appVersion)
        logger.addAttribute("PlayerId", playerId)
    }

    override var userId: String? = null
        set(value) {
            field = value
            // A null or blank id removes the attribute rather than sending an empty one.
            if (value.isNullOrBlank()) logger.removeAttribute("UserId") else logger.addAttribute("UserId", value)
        }

    /**
     * This block sits after userId's declaration; placed earlier, the property's null initializer
     * would overwrite the id it sets.
     */
    init {
        this.userId = userId
    }

    override fun log(level: Int, tag: String, message: String, errorCode: String, throwable: Throwable?) {
        // Any level outside VERBOSE..ERROR, such as Log.ASSERT (7), is sent as FATAL.
        val nelo = when (level) {
            Log.VERBOSE -> LogLevel.VERBOSE
            Log.DEBUG -> LogLevel.DEBUG
            Log.INFO -> LogLevel.INFO
            Log.WARN -> LogLevel.WARN
            Log.ERROR -> LogLevel.ERROR
            else -> LogLevel.FATAL
        }
        logger.log(nelo, message, throwable, mapOf("errorCode" to errorCode, "Tag" to tag))
    }

    override fun addAttributes(vararg attributes: Pair<String, String?>) {
        // A null value removes the key instead of adding it.
        attributes.forEach { (key, value) ->
            if (value == null) logger.removeAttribute(key) else logger.addAttribute(key, value)
        }
    }
}
