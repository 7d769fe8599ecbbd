/*
 * Checks the audio platform's reports, which arrive as calls recorded by the shared API test
 * server. One test plays a short audio through the player at device pace and looks for the play
 * count, the PLAYING event, the END position and the quality log's play time. The other calls
 * AudioEventAnalytics and AudioStateAnalytics directly with hand-built snippets and compares the
 * event and play-history posts they send.
 */
package com.naver.prismplayer.analytics.audio

import android.app.Activity
import android.net.Uri
import com.garnotra.ec.dev.DeviceAudioTrack
import com.garnotra.ec.dev.atDevicePace
import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.api.audioplatform.AudioMediaApiKey
import com.naver.prismplayer.api.audioplatform.PdAudioPlayParams
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The audio platform's reports of an audio played (the analytics its player's setup gives it): its play count, events, play time and play history. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
class AudioAnalyticsTest {
    private val server = MediaApiJobTest.server

    /**
     * Steps the main looper until at least count audio-platform POSTs appear after index from,
     * then returns every such POST made since then.
     */
    private fun reports(from: Int, count: Int): List<String> {
        runMainLooperUntil(5_000, 50) { server.calls().drop(from).count { it.startsWith("POST /audiop") } >= count }
        return server.calls().drop(from).filter { it.startsWith("POST /audiop") }
    }

    @Test
    fun anAudioPlayedIsReportedToTheAudioPlatform() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PrismPlayerView(activity)
        val focus = PlayerFocus.acquire(100)
        try {
            // Only calls made after this index are examined, since the server is shared with other
            // tests.
            val before = server.calls().size
            val player = focus.player!!
            atDevicePace {
                player.load(AudioSource("3001", "play-key", PdAudioPlayParams()))
                player.play()
                runMainLooperUntil(30_000, 10) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
            }
            // Waits for both the END event and the quality log, which may come after FINISHED.
            runMainLooperUntil(5_000, 50) { server.calls().drop(before).let { c -> c.any { "\"event\":\"END\"" in it } && c.any { "quality.html" in it } } }
            val reports = server.calls().drop(before).filter { it.startsWith("POST /audiop") }
            assertTrue(reports.toString(), reports.containsAll(listOf(
                "POST /audioplogapiapp/pc -> 200 p=%7B%22audioId%22%3A%223001%22%2C%22audioSourceId%22%3A%227%22%7D",
                "POST /audioplogapiapp/playlog -> 200 {\"event\":\"PLAYING\",\"position\":0}")))
            // its end and its quality log's play time: the whole 2 s audio, give or take the steps of the test's clock
            val ms = { pattern: String -> Regex(pattern).find(reports.joinToString())!!.groupValues[1].toLong() }
            assertTrue(reports.toString(), ms("\"event\":\"END\",\"position\":(\\d+)") in 2000..2500
                && ms("quality.html -> 200 p=.*?%22playTime%22%3A%22(\\d+)%22") in 2000..2500)
        } finally {
            focus.release()
            PlayerFocus2.reset()
        }
    }

    @Test
    fun eventsAndThePlayHistoryFollowTheStates() {
        // Every request carries contentsId c1, which reappears in the play-history body.
        val api = { path: String -> ApiStage.Request(Uri.parse(server.url() + path), body = mapOf("contentsId" to "c1")) }
        val media = MediaItem(api = ApiStage(extras = mapOf(
            AudioMediaApiKey.KEY_AUDIO_EVENT_API to api("/audioplogapiapp/playlog"),
            AudioMediaApiKey.KEY_AUDIO_HISTORY_POSITION_API to api("/audiopPlayHistory/position"))))
        val events = AudioEventAnalytics()
        val state = AudioStateAnalytics()
        val before = server.calls().size
        fun at(position: Long) = EventSnippet2(mediaItem = media, currentPositionMs = position)
        // Init sends no report of its own; none appears in the expected list.
        listOf(events, state).forEach { it.onInit(at(0)) }
        listOf(events, state).forEach { it.onPlayerStateChanged(at(0), Player.State.PAUSED, null) }
        listOf(events, state).forEach { it.onPlayerStateChanged(at(0), Player.State.PLAYING, null) }
        listOf(events, state).forEach { it.onPlayerStateChanged(at(1500), Player.State.PAUSED, null) }
        // SEEKING reports the current 1500, not the 500 target, and STOP then reports 500.
        events.onSeekStarted(at(1500), 500L, 1500L)
        events.onRelease(at(500))
        // Only the pause at 1500 yields a history post, its position in seconds (1500 ms gives
        // 1.5). Both lists are sorted, so arrival order does not matter.
        assertEquals(listOf(
            "POST /audioplogapiapp/playlog -> 200 {\"event\":\"PAUSE\",\"position\":0}",
            "POST /audioplogapiapp/playlog -> 200 {\"event\":\"PLAYING\",\"position\":0}",
            "POST /audioplogapiapp/playlog -> 200 {\"event\":\"PAUSE\",\"position\":1500}",
            "POST /audiopPlayHistory/position -> 200 {\"contentsId\":\"c1\",\"playPosition\":1.5,\"isComplete\":false}",
            "POST /audioplogapiapp/playlog -> 200 {\"event\":\"SEEKING\",\"position\":1500}",
            "POST /audioplogapiapp/playlog -> 200 {\"event\":\"STOP\",\"position\":500}"
        ).sorted(), reports(before, 6).sorted())
    }
}
