package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// The sections of a QoE log (LogData) that exist nowhere else, with what QoeAnalyticsImpl fills.

/** The media reported on: its id, whether it is live, and its duration (ms). */
internal data class MediaInfo(
    @Expose @SerializedName("mid") var mediaId: String?,
    @Expose @SerializedName("live") var isLive: Boolean,
    @Expose @SerializedName("du") var duration: Long
) {
    fun print(simple: Boolean = false) = printObject("MediaInfo", simple) {
        print("mediaId: $mediaId")
        print("isLive: $isLive")
        print("duration: $duration")
    }
}

/** The player: its id (sid, 0 for all the app's players) and the QoE SDK's version. */
internal data class PlayerInfo(
    @Expose @SerializedName("sid") var sid: Int,
    @Expose @SerializedName("pv") var playerVersion: String = SDK_VERSION
) {
    fun print(simple: Boolean = false) = printObject("PlayerInfo", simple) {
        print("sid: $sid")
        print("playerVersion: $playerVersion")
    }
}

/** The user the host app names (age, gender, id, browser cookie). */
internal data class UserInfo(
    @Expose @SerializedName("a") var age: Int?,
    @Expose @SerializedName("g") var gender: String?,
    @Expose @SerializedName("stid") var stid: String?,
    @Expose @SerializedName("bc") var bCookie: String?
) {
    fun print(simple: Boolean = false) = printObject("UserInfo", simple) {
        print("age: $age, gender: $gender, stid: $stid, bCookie: $bCookie")
    }
}

/** The device's screen, in pixels. */
internal data class ScreenInfo(
    @Expose @SerializedName("sw") var width: Int,
    @Expose @SerializedName("sh") var height: Int
) {
    fun print(simple: Boolean = false) = printObject("ScreenInfo", simple) {
        print("width: $width, height: $height")
    }
}

/** The player's state when a log's period began. */
internal data class Status(
    @Expose @SerializedName("ps") var playbackStatus: String
) {
    fun print(simple: Boolean = false) = printObject("Status", simple) {
        print("playbackStatus: $playbackStatus")
    }
}

/** The player as it stood when a log was sent: its state, position and buffered position (ms). */
internal data class Snapshot(
    @Expose @SerializedName("ps") var playbackStatus: String,
    @Expose @SerializedName("mt") var mediaTime: Long,
    @Expose @SerializedName("bmt") var bufferedMediaTime: Long
) {
    fun print(simple: Boolean = false) = printObject("Snapshot", simple) {
        print("playbackStatus: $playbackStatus, mediaTime: $mediaTime, bufferedMediaTime: $bufferedMediaTime")
    }
}

/** The QoE policy API's answer: the collector's host and path and the quality logs' time table (s). */
internal class QoePolicyResponse(@Expose val qoePolicy: QoePolicy) {
    class QoePolicy(@Expose val host: String, @Expose val path: String, @Expose val timeTable: List<Int>?)
}
