package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.quality.VideoTrack2

/**
 * The player as it stood when an analytics event happened, handed to each [AnalyticsListener2]
 * callback: its media and state, the positions and the media's duration, the position playback
 * began at, when it began ([startTimeMs], wall clock) and the time spent in it ([realTimeMs]) and
 * watching ([watchingTimeMs]), all in milliseconds. [realDurationMs] is the unclipped media's
 * duration a clip reported ([clipSnippet]); a snippet that carries one is already clipped. [isAd]:
 * an ad was playing; [videoTrack] and [playbackSpeed]: the player's at the time; [tags]: what the media is (e.g.
 * an out-stream ad's [com.naver.prismplayer.analytics.trackings.OUTSTREAM_ADVERTISEMENT]).
 */
data class EventSnippet2(
    val mediaItem: MediaItem? = null,
    val playerState: Player.State = Player.State.IDLE,
    val currentPositionMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    val durationMs: Long = 0L,
    val initialPosition: Long = 0L,
    val startTimeMs: Long = 0L,
    val realTimeMs: Long = 0L,
    val watchingTimeMs: Long = 0L,
    val realDurationMs: Long = 0L,
    val isAd: Boolean = false,
    val videoTrack: VideoTrack2? = null,
    val playbackSpeed: Float = 1f,
    val tags: Set<String> = emptySet()
) {
    /** The fields under the names the out-stream ad analytics use. */
    val isAdPlaying: Boolean get() = isAd
    val media: MediaItem? get() = mediaItem
    val currentPosition: Long get() = currentPositionMs
    val watchingTime: Long get() = watchingTimeMs
    val initialPlayPosition: Long get() = initialPosition

    val isClipped: Boolean
        get() = realDurationMs > 0L

    /** When the event happened (wall clock, ms): the start plus the time spent since. */
    fun logTime(): Long = startTimeMs + realTimeMs

    /** The video track playing ([videoTrack]), for the QoE's abr status. */
    fun qualityTrack(): VideoTrack2? = videoTrack

    /** The playback speed in percent (1.5x is 150), as the player's speed listeners are told it. */
    fun playbackRate(): Int = (playbackSpeed * 100.0f).toInt()
}
