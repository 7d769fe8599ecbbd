package com.naver.prismplayer.live

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import com.naver.prismplayer.LiveSource2
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
        val server = MediaApiJobTest.server.set("live.2411", "STARTED|Time machine live").set("live.2411.timemachine", "on")
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val player = PlayerFocus.acquire(100).player!!
        val told = mutableListOf<Pair<LiveStatus, LiveStatus?>>()
        player.addEventListener(object : PlayerEventListener2 {
            override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
                told += status to pendingStatus
            }
        })
        player.load(LiveSource2("2411"))
        run(15_000) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        assertTrue(player.liveProvider is TimeMachineLiveProvider)
        player.play()
        run(15_000) { player.state == Player.State.PLAYING }
        // the viewer pauses while the live goes on (its window moves), then plays on behind it
        val shift = (player.liveProvider as TimeMachineLiveProvider).timeShiftAdjuster
        run(15_000) { shift.timeShiftMs == 0L && player.position > 0L }
        player.pause()
        run(15_000) { shift.timeShiftMs >= 4_000 }
        player.play()
        server.set("live.2411", "ENDED|Time machine live")
        run(10_000) { told.last().second != null }
        assertEquals(LiveStatus.STARTED to LiveStatus.ENDED, told.last())
        // it applies once the viewer has played the time shift it came behind
        val pendingAt = SystemClock.elapsedRealtime()
        run(15_000) { told.last().first == LiveStatus.ENDED }
        assertEquals(LiveStatus.ENDED to null, told.last())
        assertTrue(SystemClock.elapsedRealtime() - pendingAt >= 1_000)
    }

    /** the app's clock (the main looper's) kept near the real one, which the stand-in's live goes by */
    private fun run(timeoutMs: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
