package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.Player

/**
 * The player as it stood when an analytics event happened, handed to each [AnalyticsListener2]
 * callback: its media and state, the positions and the media's duration, the position playback
 * began at, when it began ([startTimeMs], wall clock) and the time spent in it ([realTimeMs]) and
 * watching ([watchingTimeMs]), all in milliseconds. [realDurationMs] is the unclipped media's
 * duration a clip reported ([clipSnippet]); a snippet that carries one is already clipped. [isAd]:
 * an ad was playing.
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
    val isAd: Boolean = false
) {
    val isClipped: Boolean
        get() = realDurationMs > 0L

    /** When the event happened (wall clock, ms): the start plus the time spent since. */
    fun logTime(): Long = startTimeMs + realTimeMs
}
