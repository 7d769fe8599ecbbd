package com.naver.prismplayer.analytics

import android.app.Activity
import com.garnotra.ec.dev.DeviceAudioTrack
import com.garnotra.ec.dev.atDevicePace
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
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
import org.robolectric.annotation.Config
import standin.player.ReportCollector

/**
 * A VOD played to its end with the play count/time, tracking and QoE analytics its player's setup gives it (the
 * config's DefaultMediaComponentFactory, none added by hand): its play info's report
 * APIs (on the collector stand-in) get the start tracking call, the play count (watched past its
 * 1 s delay), the time watched and the QoE log of the play info's transaction (with the abr status of the quality chosen before playing). It plays at a device's pace, so its time is watched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
class ReportsJobTest {
    private val collector = ReportCollector().start()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val focus: PlayerFocus by lazy {
        PrismPlayerView(activity)
        PlayerFocus.acquire(100)
    }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
        collector.stop()
    }

    @Test
    fun aPlayedVodIsReportedToItsReportApis() {
        MediaApiJobTest.server.set("reports", collector.url())
        val player = focus.player!!
        player.load(VodSource("1001", "play-key"))
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        player.selectVideoTrack(player.videoTrackGroups.single().tracks[1])
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        atDevicePace {
            player.play()
            runMainLooperUntil(30_000, 100) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
        }
        assertEquals(Player.State.FINISHED, player.state)
        runMainLooperUntil(10_000, 100) {
            collector.received().let { r -> r.any { it.startsWith("POST /playTime") } && r.any { it.startsWith("POST /qoe/quality ") && "\"v\":\"FINISHED\"" in it } }
        }
        val received = collector.received()
        assertTrue(received.toString(), received.containsAll(listOf(
            "GET /tracking/start?videoId=1001",
            "POST /count {\"sid\":0,\"videoId\":1001}"
        )))
        // the whole 2 s VOD watched, give or take the steps of the test's clock
        val sent = received.first { it.startsWith("POST /playTime") }
        assertTrue(sent, Regex("""POST /playTime \{"sid":0,"infos":\[\{"playTime":(\d+),"videoId":1001}]}""").matchEntire(sent)!!.groupValues[1].toLong() in 1500..2500)
        // the QoE logs: the play info's transaction, the media and its events up to FINISHED
        val qoe = received.filter { it.startsWith("POST /qoe/quality ") }.joinToString()
        assertTrue(qoe, qoe.contains("-1001\",\"tidgt\":") && qoe.contains("\"mi\":{\"mid\":\"1001\",\"live\":false,\"du\":2000}")
            && qoe.contains("\"n\":\"ps\",\"v\":\"FINISHED\"") && qoe.contains("\"n\":\"abr\",\"v\":\"false\""))
    }
}
