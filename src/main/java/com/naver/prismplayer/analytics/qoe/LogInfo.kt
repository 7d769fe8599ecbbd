/*
 * Carries the order and time span of one log segment and of its media segment, serialized by Gson
 * under short keys, with a printer for debugging.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class LogInfo(
    @Expose
    @SerializedName("lo")
    var logOrder: Int,

    @Expose
    @SerializedName("lst")
    var logStartTime: Long,

    @Expose
    @SerializedName("let")
    var logEndTime: Long,

    @Expose
    @SerializedName("mlo")
    var mediaLogOrder: Int?,

    @Expose
    @SerializedName("mst")
    var mediaStartTime: Long,

    @Expose
    @SerializedName("met")
    var mediaEndTime: Long
) {
    fun print(nest: Boolean = false) {
        printObject("LogInfo", nest) {
            print("logOrder: $logOrder")
            print("logStartTime: ${logStartTime.toTimeString()}")
            print("logEndTime: ${logEndTime.toTimeString()}")
            // mediaLogOrder may be null, and then prints as the text null.
            print("mediaLogOrder: $mediaLogOrder")
            // Media times print as raw numbers, while the log times above go through toTimeString.
            print("mediaStartTime: $mediaStartTime")
            print("mediaEndTime: $mediaEndTime")
        }
    }
}
