package com.naver.nelo.sdk.android.crash

import android.app.Application
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.CrashReportMode
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.utils.innerLogger
import com.naver.nelo.sdk.android.utils.isRecentCrash
import com.naver.nelo.sdk.android.utils.setLastCrashTimestamp
import config.CrashConfig

/**
 * The SDK's uncaught exception handler: in SILENT mode it stores the crash and sends it before
 * the process dies (waiting at most 2 s), then hands the exception on to the previous handler.
 */
internal class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    companion object {
        val instance: CrashHandler by lazy { CrashHandler() }
    }

    var crashCallback: CrashCallback? = null
    internal var logHandler: NeloLogHandler? = null
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private var installed = false

    @Synchronized
    fun installCrashHandler() {
        if (installed) return
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        (AppLogger.context as? Application)?.registerActivityLifecycleCallbacks(CrashActivityRef)
        installed = true
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            crashCallback?.onCrash(thread, throwable)
            val handler = logHandler
            // A second crash within 2 s of the last one is not sent again.
            if (CrashConfig.instance.getCrashReportMode() == CrashReportMode.SILENT && handler != null &&
                !isRecentCrash(AppLogger.context)
            ) {
                setLastCrashTimestamp(AppLogger.context, System.currentTimeMillis())
                handler.reportCrash(throwable.toString(), throwable)
            }
        } catch (e: Throwable) {
            NeloLogger.error(innerLogger, "CrashHandler, report error", e)
        }
        previousHandler?.uncaughtException(thread, throwable)
    }
}
