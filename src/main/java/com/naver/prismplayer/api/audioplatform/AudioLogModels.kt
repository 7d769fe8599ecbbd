package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

/*
 * The audio platform's log requests that AudioApi sends (Gson), with the fields it fills.
 */

/**
 * An audio's play log: the audio and service ids, its [duration], start time [it], start delay [st], the [quality]
 * played with its watch time [wt] and start [qit] (ms), the connection type [ct] and network status [ns].
 */
class AudioLog(
    val audioId: String,
    val serviceId: String,
    val duration: Long = 0,
    val it: Long = 0,
    val st: Long = 0,
    val quality: String? = null,
    val wt: Long = 0,
    val qit: Long = 0,
    val ct: String? = null,
    val ns: String? = null
)

/** A play count report. */
class AudioPlayCount(
    @Expose val audioId: String,
    @Expose val audioSourceId: String,
    @Expose val userId: String?,
    @Expose val inkey: String?
)

/** A play quality report: the times of the play and of each quality played. */
class AudioPlayQuality(
    @Expose val audioSourceId: String,
    @Expose val audioId: String,
    @Expose val playTime: String,
    @Expose val startPlayTime: String,
    @Expose val st: String,
    @Expose val ql: List<Quality>,
    @Expose val ct: String?,
    @Expose val networkStatus: String?,
    @Expose val userId: String?,
    @Expose val inkey: String?
) {
    class Quality(@Expose val id: String?, @Expose val watchTime: String, @Expose val qualityStartTime: String)
}
