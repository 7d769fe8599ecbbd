/*
 * Wraps a list of log entries with a transfer time and version fields for Gson JSON output under
 * short keys, and can print them as a nested dump.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The default transfer time is read once, when the object is constructed.
 */
internal data class Log(
    @Expose
    @SerializedName("ltt")
    var logTransferTime: Long = now(),

    @Expose
    @SerializedName("lsv")
    var logSdkVersion: String = "1.2.2",

    @Expose
    @SerializedName("ld")
    var logDataList: List<LogData>,

    @Expose
    @SerializedName("lv")
    var logVersion: Int = 1
) {
    fun print() {
        printObject("Log") {
            print("logTransferTime: ${logTransferTime.toTimeString()}")
            print("logSdkVersion: $logSdkVersion")
            printArray("logDataList") {
                logDataList.forEach { it.print(true) }
            }
        }
    }
}
