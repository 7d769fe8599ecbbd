package com.naver.prismplayer.live

import android.app.Activity
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A live that can be watched back: a status that comes while the viewer plays behind the live waits for the viewer. */
@RunWith(RobolectricTestRunner::class)
class TimeMachineLiveTest {
    @After
    fun tearDown() {
        MediaApiJobTest.server.set("live.2411", "STARTED|Time machine live")
        PlayerFocus2.reset()
    }

    @Test
    fun theLivesEndWaitsForAViewerBehindTheLive() {
        val server = MediaApiJobTest.server
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val player = PlayerFocus.acquire(100).player!!
        val told = mutableListOf<Pair<LiveStatus, LiveStatus?>>()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
                told += status to pendingStatus
            }
        })
        player.load(LiveSource2("2411"))
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        assertTrue(player.liveProvider is TimeMachineLiveProvider)
        player.play()
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PLAYING }
        runFor(3_000)
        // the viewer pauses for 6 s, then plays on behind the live
        player.pause()
        val shift = (player.liveProvider as TimeMachineLiveProvider).timeShiftAdjuster
        runFor(6_000)
        player.play()
        runMainLooperUntil(15_000, 100) { shift.timeShiftMs > 3_000 }
        server.set("live.2411", "ENDED|Time machine live")
        runMainLooperUntil(10_000, 100) { told.last().second != null }
        assertEquals(LiveStatus.STARTED to LiveStatus.ENDED, told.last())
        runMainLooperUntil(15_000, 100) { told.last().first == LiveStatus.ENDED }
        assertEquals(LiveStatus.ENDED to null, told.last())
    }

    private fun runFor(ms: Long) = System.currentTimeMillis().let { start -> runMainLooperUntil(ms + 2_000, 100) { System.currentTimeMillis() - start > ms } }
}
