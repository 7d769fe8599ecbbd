/*
 * Implements each LogHandler operation as a stub that only logs an error through the inner logger.
 * A badly built logger thus reports every call instead of failing; getAttribute always returns
 * null.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.utils.InternalUtils

internal class NoOpLogHandler : LogHandler {

    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?
    ) {
        // The log is dropped; nothing is buffered or sent.
        NeloLogger.logError(
            InternalUtils.getInnerLogger(),
            "NoOpLogHandler handleLog, It's a no op log handler! There may be something wrong when building the logger"
        )
    }

    override fun addAttribute(key: String, value: String?) {
        NeloLogger.logError(InternalUtils.getInnerLogger(),
            "NoOpLogHandler addAttribute, It's a no op log handler! There may be something wrong when building the logger"
        )
    }

    override fun getAttribute(key: String): String? {
        NeloLogger.logError(InternalUtils.getInnerLogger(),
            "NoOpLogHandler getAttribute, It's a no op log handler! There may be something wrong when building the logger"
        )
        // Returns null for every key, the same result a caller gets for a missing attribute.
        return null
    }

    override fun removeAttribute(key: String) {
        NeloLogger.logError(InternalUtils.getInnerLogger(),
            "NoOpLogHandler removeAttribute, It's a no op log handler! There may be something wrong when building the logger"
        )
    }
}
