/*
 * Loads a WAV from the test server as a single track, marked low latency or not, and asks the load
 * to warn with the action "unstable" at a buffering-count threshold of 2. It then seeks twice,
 * each seek forcing a rebuffering, and returns the action of every private event the player sent.
 * Only the low-latency track is expected to give exactly one warning. Each call builds its own
 * view and focus; tearDown resets PlayerFocus2.
 */
package com.naver.prismplayer.test

import android.app.Activity
import android.net.Uri
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.MediaWrapperSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A low-latency media's rebufferings: the second one sends the load's warning through the player; another media's send none. */
@RunWith(RobolectricTestRunner::class)
class LowLatencyWarningsTest {
    @After
    fun tearDown() = PlayerFocus2.reset()

    private fun warningsAfterTwoRebufferings(lowLatency: Boolean): List<String> {
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val player = PlayerFocus.acquire(100).player!!
        val stream = MediaStream(Uri.parse(MediaApiJobTest.server.url() + "/media/ll-1412.wav?seconds=6"))
        val warnings = mutableListOf<String>()
        player.addEventListener(object : PlayerEventListener2 {
            // Every private event is recorded, so any other private action would show up in the
            // result as well.
            override fun onPrivateEvent(action: String, data: Any?) {
                warnings += action
            }
        })
        player.load(MediaWrapperSource(MediaItem(streams = listOf(MediaTrack(listOf(stream), "0", isLowLatency = lowLatency))))) {
            it.warnOnUnstableLowLatencyPlayback("unstable", bufferingCountThreshold = 2)
        }
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED }
        // Two seeks, to 2 s and then 4 s, each expected to cause one rebuffering.
        listOf(2_000L, 4_000L).forEach { ms ->
            var buffered = false
            player.seekTo(ms)
            // The flag records that BUFFERING was seen. The next wait needs both the flag and a
            // return to PAUSED, so each round covers one whole rebuffering.
            runMainLooperUntil(15_000, 10) { (player.state == Player.State.BUFFERING).also { if (it) buffered = true } }
            runMainLooperUntil(15_000, 10) { buffered && player.state == Player.State.PAUSED }
        }
        return warnings
    }

    @Test
    fun theSecondRebufferingOfALowLatencyMediaWarns() {
        assertEquals(listOf("unstable"), warningsAfterTwoRebufferings(lowLatency = true))
    }

    @Test
    fun aMediaWithNoLowLatencyStreamIsNotWatched() {
        assertEquals(emptyList<String>(), warningsAfterTwoRebufferings(lowLatency = false))
    }
}
