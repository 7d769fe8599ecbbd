/*
 * Collects the SDK's internal helpers: a replaceable internal logger, dp-to-pixel conversion, file
 * locations under the app's files directory, and crash bookkeeping. The logger starts as a Logcat
 * logger tagged INTERNAL_LOG_TAG and is kept in one top-level property that every getter reads on
 * each call, so a logger installed through InternalUtils.setInnerLogger is seen everywhere. Crash
 * state is a single timestamp in private shared preferences, which isRecentCrash compares against
 * the current time. isCrashError reads the current process name and otherwise searches the
 * throwable's cause chain for a framework frame.
 */
package com.naver.nelo.sdk.android.utils

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.os.Process
import com.naver.nelo.sdk.android.crash.CrashActivityRef
import com.naver.nelo.sdk.android.logger.InternalLogger
import com.naver.nelo.sdk.android.logger.loghandler.LogcatLogHandler
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Date

internal const val INTERNAL_LOG_TAG = "[NeloIn]"
internal const val DEFAULT_TAG = "[NeloLog]"

private val SHARED_PREFERENCES_FILE = "custom_dialog_on_crash"
private val SHARED_PREFERENCES_FIELD_TIMESTAMP = "last_crash_timestamp"
internal fun createInnerLogger(): InternalLogger {
    return InternalLogger(LogcatLogHandler(INTERNAL_LOG_TAG))
}
/**
 * The private setter limits reassignment to this file, and InternalUtils.setInnerLogger is the
 * only writer.
 */
internal var innerLogger : InternalLogger = createInnerLogger()
    private set

/**
 * The property above already compiles to a getInnerLogger() method on the same JVM class, so this
 * function needs another JVM name to avoid a clash.
 */
@JvmName("innerLoggerOf")
internal fun getInnerLogger(): InternalLogger = innerLogger

internal object InternalUtils {
    val logger: InternalLogger get() = innerLogger
    fun getInnerLogger(): InternalLogger = innerLogger
    fun setInnerLogger(logger: InternalLogger) {
        innerLogger = logger
    }
}


fun Context.dp2px(dp: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: with 10 dp at density 2.75, 27.5 +
    // 0.5 gives 28.
    return (dp * scale + 0.5f).toInt()
}

internal fun exitProcess() {
    // Finishes the activity held in CrashActivityRef and clears that reference before the process
    // is killed.
    val activity = CrashActivityRef.getActivityReference()?.get() as Activity?
    if( activity != null ){
        activity.finish()
        CrashActivityRef.getActivityReference()?.clear()
    }
    Process.killProcess(Process.myPid())
    System.exit(10)
}

fun Context.getDeviceIdFile(): File {
    return File("${getFilesDirInternal()}${File.separator}nelo2_install.id_v2")
}

fun Context.getFilesDirInternal(): String {
    // Falls back to the device data directory when filesDir is null.
    return filesDir?.absolutePath ?: Environment.getDataDirectory().absolutePath
}

internal fun getLastCrashTimestamp(context: Context): Long {
    // Returns -1 when no crash time has been stored.
    return context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).getLong(SHARED_PREFERENCES_FIELD_TIMESTAMP, -1)
}

fun Context.getVersionFile(project: String): File {
    return File("${getFilesDirInternal()}${File.separator}nelo2_app_version_$project.id_v2")
}

internal fun isRecentCrash(context: Context): Boolean {
    val last = getLastCrashTimestamp(context)
    val now = Date().time
    // A crash is recent only if now lies in [last, last + 2000) ms. For last = 10000, a now of
    // 11999 is recent but 12000 is not. A clock earlier than last also counts as not recent, and
    // the -1 default never qualifies.
    return !(now < last || now - last >= 2000)
}

internal fun setLastCrashTimestamp(context: Context, timestamp: Long) {
    // commit() writes synchronously, so the timestamp is stored before this call returns.
    context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).edit().putLong(SHARED_PREFERENCES_FIELD_TIMESTAMP, timestamp).commit()
}

fun truncate(name: String): String? {
    // Keeps at most 64 characters plus "...", so results are at most 67 characters long.
    return if (name.length <= 64) name else name.substring(0, 64) + "..."
}

internal fun isCrashError(throwable: Throwable): Boolean {
    val processName: String? = try {
        // /proc/self/cmdline holds the process name; on IOException the name is null and only the
        // stack check decides.
        BufferedReader(FileReader("/proc/self/cmdline")).use { reader ->
            // Strip surrounding whitespace and control characters such as the NUL terminators
            reader.readLine().trim { it <= ' ' }
        }
    } catch (io: IOException) {
        null
    }

    return checkActivityThread(throwable, processName)
}

private fun checkActivityThread(e: Throwable?, processName: String?): Boolean {
    // A process name containing ":crash_error_activity" alone makes the error count as a crash
    // error.
    if (processName != null && processName.contains(":crash_error_activity")) {
        return true
    } else {
        var currentThrowable = e
        // Walks the whole cause chain and returns true on any frame in
        // ActivityThread.handleBindApplication, that is, an error thrown while the application was
        // being bound.
        while (currentThrowable != null) {
            for (ste in currentThrowable.stackTrace) {
                if (ste.className == "android.app.ActivityThread" && ste.methodName == "handleBindApplication") {
                    return true
                }
            }
            currentThrowable = currentThrowable.cause
        }
    }
    return false
}
