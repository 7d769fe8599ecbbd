package com.naver.prismplayer.test

import android.os.SystemClock
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException

/**
 * The rebufferings of a low-latency media's playback ([warnOnUnstableLowLatencyPlayback]): each one (a BUFFERING state
 * and how long it lasted) counts once it ends; those older than [warnInterval] ms are dropped (0 keeps them all). Once
 * there are [bufferingCountThreshold] of them lasting [bufferingDurationThreshold] ms in all, [onUnstablePlaybackDetected]
 * is told their count and duration, and the count starts over.
 */
internal class ContentItem(
    private val warnInterval: Long,
    private val bufferingCountThreshold: Int,
    private val bufferingDurationThreshold: Long,
    private val onUnstablePlaybackDetected: (bufferingCount: Int, bufferingDuration: Long) -> Unit
) : AnalyticsListener2 {
    private var bufferingSince = -1L
    private val bufferings = ArrayDeque<Pair<Long, Long>>()

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        if (eventSnippet.media?.hasLowLatencyStream != true) return
        val now = SystemClock.elapsedRealtime()
        if (state == Player.State.BUFFERING) {
            if (bufferingSince < 0L) bufferingSince = now
            return
        }
        if (bufferingSince < 0L) return
        bufferings.addLast(now to now - bufferingSince)
        bufferingSince = -1L
        if (warnInterval > 0L) while (now - bufferings.first().first > warnInterval) bufferings.removeFirst()
        val duration = bufferings.sumOf { it.second }
        if (bufferings.size >= bufferingCountThreshold && duration >= bufferingDurationThreshold) {
            onUnstablePlaybackDetected(bufferings.size, duration)
            bufferings.clear()
        }
    }
}
