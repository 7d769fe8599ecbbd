/*
 * Writes log entries to Android Logcat and ignores the attribute methods and the attributes and
 * timestamp passed to handleLog. handleLog picks a tag, clamps the level to Logcat's range, and in
 * debug mode appends the caller's location. A throwable's stack trace is then printed as its own
 * entry. Any failure is caught and reported under a fixed tag. Caller lookup depends on
 * IGNORED_CLASS_NAMES, which stays empty until initIgnoredClassNames is called.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import android.os.Build
import android.util.Log
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.InternalLogger
import com.naver.nelo.sdk.android.logger.NeloLogger

internal class LogcatLogHandler(private val tag: String? = null) : LogHandler {
    companion object{
        /**
         * Before API 24, resolveTag cuts any tag of 23 or more characters to its first 23.
         */
        private const val MAX_TAG_LENGTH = 23

        /**
         * While this is empty, findCallerElement returns the very first frame, which lies inside
         * this handler rather than at the caller.
         */
        internal var IGNORED_CLASS_NAMES: Array<String> = emptyArray()
        internal fun initIgnoredClassNames() {
            //Ignore to show stack trace of it's own call
            IGNORED_CLASS_NAMES = arrayOf(
                NeloLogger::class.java.canonicalName as String,
                InternalLogger::class.java.canonicalName as String,
                LogHandler::class.java.canonicalName as String,
                LogcatLogHandler::class.java.canonicalName as String,
                NeloLogHandler::class.java.canonicalName as String,
                NoOpLogHandler::class.java.canonicalName as String,
            )
        }
    }
    /**
     * Walks frames from innermost outward and returns the first whose class is not listed; returns
     * null if every frame is listed.
     */
    private fun findCallerElement(elements: Array<StackTraceElement>): StackTraceElement? {
        elements.forEach { element ->
            if(!IGNORED_CLASS_NAMES.contains(element.className)) {
                return element
            }
        }
        return null
    }

    private fun getCallerStackTraceElement(): StackTraceElement? {
        return if(AppLogger.isDebug) {
            // A new Throwable captures the current call stack; outside debug mode no location is
            // appended.
            findCallerElement(Throwable().stackTrace)
        } else null
    }

    private fun formatStackTraceElement(element: StackTraceElement?): String {
        return element?.let {
            "\t| " + "at .${element.methodName}(${element.fileName}:${element.lineNumber})"
        } ?: ""
    }

    private fun resolveTag(): String {
        val tag = tag ?: "[NeloLog]"
        return if (tag.length >= MAX_TAG_LENGTH && Build.VERSION.SDK_INT < 24) {
            tag.substring(0, MAX_TAG_LENGTH)
        } else {
            tag
        }
    }

    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?
    ){
        runCatching {
            val stackTraceElement = getCallerStackTraceElement()
            val resolvedTag = resolveTag()
            // Logcat priorities end at 7 (ASSERT), so a level value of 9 is printed as 7.
            val logcatLevel = if(level.value > 7) 7 else level.value
            
            // The caller location is appended only when the message is below the Logcat size limit
            if (message.length < MAX_LOGCAT_SIZE) {
                Log.println(logcatLevel, resolvedTag, message+ formatStackTraceElement(stackTraceElement))
            } else{
                Log.println(logcatLevel, resolvedTag, message )

            }
            if(throwable != null) {
                // The trace goes out as a separate entry and is not subject to the message length
                // check above.
                Log.println(logcatLevel, resolvedTag, Log.getStackTraceString(throwable))
            }

        }.onFailure {
            // The inner runCatching stops a failure in this warning from escaping handleLog.
            runCatching {
                Log.w("[NeloIn]",  "LogcatLogHandler error",it)
            }
        }

    }

    /**
     * No attributes are stored, so getAttribute always returns null.
     */
    override fun addAttribute(key: String, value: String?) {
    }

    override fun getAttribute(key: String): String? {
        return null
    }

    override fun removeAttribute(key: String) {
    }
}
