/*
 * build picks the handler from the constructor values and AppLogger's state: a NoOpLogHandler when
 * any check fails, else a NeloLogHandler seeded with the token and version as attributes.
 * setupHandlers then passes that handler to CrashHandler, so it must run after build.
 */
package com.naver.nelo.sdk.android.logger

import android.content.Context
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.crash.CrashHandler
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler
import com.naver.nelo.sdk.android.logger.loghandler.LogcatLogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NoOpLogHandler
import com.naver.nelo.sdk.android.utils.innerLogger
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds a logger that sends to reportServer under the project's token and version; without
 * them, or before AppLogger.init, the logger built does nothing.
 */
@Suppress("UNCHECKED_CAST")
open class LoggerBuilder<T : LoggerBuilder<T>>(
    private val reportServer: String?,
    private val txtToken: String?,
    private val projectVersion: String?,
) {
    /**
     * Null until AppLogger.isAlreadyInit is set, and build treats that the same as a missing
     * argument.
     */
    internal val context: Context?
        get() = if (AppLogger.isAlreadyInit.get()) AppLogger.context else null

    /**
     * Starts as a no-op and is replaced on every build. setupHandlers reads whatever handler the
     * last build chose, so before any build it hands nothing to CrashHandler.
     */
    private var handler: LogHandler = NoOpLogHandler()

    open fun build(): NeloLogger {
        if (context == null || reportServer.isNullOrEmpty() || txtToken.isNullOrEmpty() || projectVersion.isNullOrEmpty()) {
            innerLogger.error("LoggerBuilder: AppLogger.init, reportServer, txtToken and projectVersion are needed")
            handler = NoOpLogHandler()
        } else {
            val attributes = ConcurrentHashMap<String, Any>()
            attributes["txtToken"] = txtToken
            attributes["projectVersion"] = projectVersion
            // Each build makes a fresh concurrent attribute map and synchronized removal set. A
            // LogcatLogHandler is attached only when AppLogger.isDebug is true.
            handler = NeloLogHandler(
                reportServer = reportServer,
                attributesToAdd = attributes,
                attributesToRemove = Collections.synchronizedSet(HashSet()),
                logcatLogHandler = if (AppLogger.isDebug) LogcatLogHandler() else null
            )
        }
        return NeloLogger(handler)
    }

    /**
     * Lets the crash handler report through the logger just built.
     */
    protected fun setupHandlers() {
        (handler as? NeloLogHandler)?.let { CrashHandler.instance.logHandler = it }
    }
}
