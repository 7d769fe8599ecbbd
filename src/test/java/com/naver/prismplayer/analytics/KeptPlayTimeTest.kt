package com.naver.prismplayer.analytics

import android.app.Activity
import com.garnotra.ec.dev.DeviceAudioTrack
import com.garnotra.ec.dev.atDevicePace
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.playTime
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.player.ReportCollector

/**
 * A play time its API did not take (the collector stand-in out of service) is kept in the player's preferences and
 * sent when the next media is set up. The VOD plays at a device's pace, so its play time is watched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
class KeptPlayTimeTest {
    private val collector = ReportCollector().start()

    @After
    fun tearDown() {
        PlayerFocus2.reset()
        collector.stop()
    }

    @Test
    fun aPlayTimeNotTakenIsKeptAndSentWithTheNextMedia() {
        MediaApiJobTest.server.set("reports", collector.url()).set("vod.1481", "kept|2").set("vod.1482", "next|2")
        PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        collector.setDown(true)
        atDevicePace {
            player.load(VodSource("1481", "play-key"))
            player.play()
            runMainLooperUntil(30_000, 100) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
        }
        runMainLooperUntil(10_000, 100) { Player.instance().preferences().playTime != null }
        collector.setDown(false)
        player.load(VodSource("1482", "play-key"))
        val kept = { r: String -> r.startsWith("POST /playTime") && "\"videoId\":1481" in r }
        runMainLooperUntil(10_000, 100) { collector.received().any(kept) }
        // the whole 2 s VOD, give or take the steps of the test's clock
        val sent = collector.received().first(kept)
        assertTrue(sent, Regex("""POST /playTime \{"sid":0,"infos":\[\{"playTime":(\d+),"videoId":1481}]}""").matchEntire(sent)!!.groupValues[1].toLong() in 1500..2500)
        assertNull(Player.instance().preferences().playTime)
        focus.release()
    }
}
