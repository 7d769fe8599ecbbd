/*
 * Records handled exceptions in Crashlytics, first attaching the stored push token, the user agent
 * and any non-blank tag as custom keys for context.
 */
package com.garnotra.ec.exception

import android.util.Log

import com.garnotra.ec.data.source.AppSettings
import com.google.firebase.crashlytics.FirebaseCrashlytics

object ErrorReporter {

    /**
     * Both getters look up their singleton on every access instead of caching it.
     */
    private val crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()
    private val repository: AppSettings get() = AppSettings.getInstance()

    fun recordException(exception: Exception, tag: String = "") {
        reportToCrashlytics(exception, tag)
    }

    private fun logError(tag: String, exception: Exception) {
        Log.e(tag, exception.message, exception)
    }

    private fun reportToCrashlytics(exception: Exception, tag: String = "") {
        repository.pushToken?.let { crashlytics.setCustomKey("token", it) }
        repository.userAgent?.let { crashlytics.setCustomKey("useragent", it) }
        // A blank tag sets nothing, leaving any earlier tag key in place.
        if (tag.isNotBlank()) {
            crashlytics.setCustomKey("tag", tag)
        }

        crashlytics.recordException(exception)
    }
}
