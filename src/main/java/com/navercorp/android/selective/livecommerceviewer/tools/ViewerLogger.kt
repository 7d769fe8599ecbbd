/*
 * Routes the viewer's log calls to NeloReporter, with one reporter method per level: errors go to
 * reportError, info to reportMessage, warnings to reportEvent and keyed fields to
 * reportErrorWithField. i and e are short aliases.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.util.Log
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import app.crashlog.NeloReporter

object ViewerLogger {

    private val TAG = ViewerLogger::class.java.simpleName

    fun logError(tag: String, message: String?, t: Throwable? = null) {
        // The stack trace follows a newline. With no throwable the message ends in a bare newline,
        // and a null message prints as "null".
        val throwableString = t?.let { Log.getStackTraceString(it) } ?: ""
        NeloReporter.reportError(tag, message + "\n" + throwableString)
    }

    fun logInfo(tag: String, message: String?) {
        NeloReporter.reportMessage(tag, message ?: "")
    }

    fun i(tag: String, message: String?) = logInfo(tag, message)

    fun e(tag: String, message: String?, t: Throwable? = null) = logError(tag, message, t)

    fun sendViewerInfoLog(message: String? = null) {
        // The SDK config summary follows the caller's message, which prints as "null" when
        // omitted.
        val viewerInfo = "message=$message, \n" + ShoppingSolreRaSdkConfigsManager.toViewerInfoString()

        NeloReporter.sendViewerInfo(viewerInfo)

        if ("real" == "dev" || "real" == "qa" || "real" == "stage") {  // debug 용도
            logInfo(TAG, "$TAG > sendViewerInfoLog() : message=$message, viewerInfo=$viewerInfo")
        }
    }

    fun logWarning(tag: String, message: String?) {
        NeloReporter.reportEvent(tag, message ?: "")
    }

    fun logField(tag: String, message: String?, fieldKey: String, fieldValue: String) {
        NeloReporter.reportErrorWithField(tag, message ?: "", fieldKey, fieldValue)
    }

}
