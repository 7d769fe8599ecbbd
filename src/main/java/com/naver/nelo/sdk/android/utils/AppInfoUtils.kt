/*
 * Works out the name of the running process and whether it is the app's main process. The main
 * name comes from ApplicationInfo.processName, with a manifest meta-data entry as a fallback. The
 * current name comes from matching this process's pid in the ActivityManager's running-process
 * list. isMainProcess compares the two. Every method logs failures at debug level and returns an
 * empty string, null or a placeholder instead of throwing.
 */
package com.naver.nelo.sdk.android.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import com.naver.nelo.sdk.android.logger.logDebug
import kotlin.jvm.JvmStatic

/**
 * App info utils.<br></br>
 */
object AppInfoUtils {
    /**
     * The getter is renamed so Java sees instance(), which keeps it from clashing with the
     * explicit getInstance(); both return the object itself.
     */
    @get:JvmName("instance")
    val instance: AppInfoUtils get() = this
    fun getInstance(): AppInfoUtils = this
    @JvmStatic
    fun getMainProcessNameFromMeta(context: Context?): String? {
        // An empty string is returned for a null context or when the lookup throws.
        var mainProcessName = ""
        if (context == null) {
            return mainProcessName
        }
        try {
            val packageName = context.applicationContext.packageName
            val applicationInfo = context.applicationContext.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)

            // When the application has no meta-data, an empty Bundle stands in so the key lookup
            // runs without a null check.
            mainProcessName = (applicationInfo.metaData ?: Bundle()).getString("com.naver.nelo.sdk.android.MainProcessName").toString()
        } catch (e: Exception) {
            InternalUtils.getInnerLogger().logDebug("AppInfoUtils, getMainProcessNameFromMeta error", t = e)
        }

        return mainProcessName
    }

    /**
     * Returns null when the ActivityManager is unavailable, its process list is null, no entry has
     * Process.myPid(), or the lookup throws.
     */
    fun getCurrentProcessName(context: Context): String? {
        var processName: String? = null
        try {
            val currentPid = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

            if (null != manager) {
                val runningAppProcesses = manager.runningAppProcesses
                if (null != runningAppProcesses) {
                    for (process in runningAppProcesses) {
                        if (null != process && process.pid == currentPid) {
                            processName = process.processName
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            InternalUtils.getInnerLogger().logDebug("AppInfoUtils, getCurrentProcessName error", t = e)
        }
        return processName
    }

    /**
     * The meta-data entry is read only when the declared process name is empty.
     */
    fun getMainProcessName(context: Context?): String? {
        var mainProcessName: String? = ""
        if (context == null) {
            return mainProcessName
        }
        try {
            mainProcessName = context.applicationContext.applicationInfo.processName
            if (TextUtils.isEmpty(mainProcessName)) {
                mainProcessName = getMainProcessNameFromMeta(context)
            }
        } catch (e: Exception) {
            InternalUtils.getInnerLogger().logDebug("AppInfoUtils, getMainProcessName error", t = e)
        }
        return mainProcessName
    }

    /**
     * Reads the application's declared process name and does not scan running processes; it yields
     * "unknown process" when that name is empty, and "unknown" for a null context or an exception.
     */
    fun getProcessName(context: Context?): String {
        if (context == null) {
            return "unknown"
        }

        try {
            val processName = context.applicationInfo.processName
            return if (processName.isNotEmpty()) processName else "unknown process"
        } catch (e: Exception) {
            InternalUtils.getInnerLogger().logDebug("AppInfoUtils, getProcessName error", t = e)
        }

        return "unknown"
    }

    /**
     * Only a null context gives false; an unknown main or current name counts as main, so main
     * "app" and current "app:push" is the only kind of case that returns false.
     */
    fun isMainProcess(context: Context?): Boolean {
        context ?: return false

        val mainProcessName = getMainProcessName(context)
        if (TextUtils.isEmpty(mainProcessName)) {
            return true
        }

        val currentProcessName = getCurrentProcessName(context.applicationContext)
        return TextUtils.isEmpty(currentProcessName) || mainProcessName == currentProcessName
    }
}
