package com.garnotra.ec.dev

import android.app.Activity
import android.net.Uri
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.MediaWrapperSource
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.TimeMachineLiveProvider
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.test.warnOnUnstableLowLatencyPlayback
import com.naver.prismplayer.ui.PrismPlayerView

/**
 * RunApp's `timemachine LIVE_ID`: a live that can be watched back (the stand-in's 2412 ends 20 s after it is first
 * asked for) is played, paused 6 s and played on behind the live; the statuses its player is told (a status still
 * pending for the viewer beside the current one) and the time shift. `lowlatency`: a host's low-latency media (a stream
 * set marked so, over the stand-in's media) loaded with the unstable-playback warning; two seeks rebuffer it.
 */
object PlayBehind {
    /** The app's clock kept near the real one, which the engine's audio plays by. */
    private const val STEP_MS = 10L

    @JvmStatic
    fun timeMachine(activity: Activity, id: String) {
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        var last: LiveStatus? = null
        player.addEventListener(object : PlayerEventListener2 {
            override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
                val shift = (player.liveProvider as? TimeMachineLiveProvider)?.timeShiftAdjuster?.timeShiftMs
                println("  live status $status" + (pendingStatus?.let { ", pending $it" } ?: "") + ", time shift ${shift} ms")
                if (pendingStatus == null) last = status
            }
        })
        player.load(LiveSource2(id))
        idleUntil(15_000, STEP_MS) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        println("  a time machine's provider: ${player.liveProvider is TimeMachineLiveProvider}")
        player.play()
        val playedAt = android.os.SystemClock.elapsedRealtime()
        idleUntil(15_000, STEP_MS) { android.os.SystemClock.elapsedRealtime() - playedAt >= 3_000 }
        println("  -- paused 6 s")
        player.pause()
        val pausedAt = android.os.SystemClock.elapsedRealtime()
        idleUntil(15_000, STEP_MS) { android.os.SystemClock.elapsedRealtime() - pausedAt >= 6_000 }
        player.play()
        idleUntil(40_000, STEP_MS) { last == LiveStatus.ENDED }
        focus.release()
    }

    @JvmStatic
    fun lowLatency(activity: Activity) {
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.addEventListener(object : PlayerEventListener2 {
            override fun onStateChanged(state: Player.State) = println("  state $state")

            override fun onPrivateEvent(action: String, data: Any?) = println("  warning: $action")
        })
        // the stand-in's media, at the address of its live API (NativeSupport's key 62)
        val uri = Uri.parse(NativeSupport.getKey(activity, 62) + "media/low-latency.wav?seconds=6")
        val media = MediaItem(streams = listOf(MediaTrack(listOf(MediaStream(uri)), "0", isLowLatency = true)))
        player.load(MediaWrapperSource(media)) { it.warnOnUnstableLowLatencyPlayback("unstable low-latency playback", bufferingCountThreshold = 2) }
        idleUntil(15_000, STEP_MS) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        listOf(2_000L, 4_000L).forEach {
            println("  -- seek to $it ms")
            player.seekTo(it)
            idleUntil(2_000, STEP_MS) { false }
        }
        focus.release()
    }
}
