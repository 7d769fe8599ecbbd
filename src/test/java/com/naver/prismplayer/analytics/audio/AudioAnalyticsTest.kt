package com.naver.prismplayer.analytics.audio

import android.app.Activity
import android.net.Uri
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

/** The audio platform's reports of an audio played (the analytics its player's setup gives it): its play count, events, play time and play history. */
@RunWith(RobolectricTestRunner::class)
class AudioAnalyticsTest {
    private val server = MediaApiJobTest.server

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
            val before = server.calls().size
            val player = focus.player!!
            player.load(AudioSource("3001", "play-key", PdAudioPlayParams()))
            player.play()
            runMainLooperUntil(15_000, 100) { player.state == Player.State.FINISHED || player.state == Player.State.ERROR }
            val reports = reports(before, 4)
            assertTrue(reports.toString(), reports.containsAll(listOf(
                "POST /audioplogapiapp/pc -> 200 p=%7B%22audioId%22%3A%223001%22%2C%22audioSourceId%22%3A%227%22%7D",
                "POST /audioplogapiapp/playlog -> 200 {\"event\":\"PLAYING\",\"position\":0}",
                "POST /audioplogapiapp/playlog -> 200 {\"event\":\"END\",\"position\":2000}")))
            assertTrue(reports.toString(), reports.any { it.startsWith("POST /audioplogapiapp/quality.html -> 200 p=") && it.contains("%22playTime%22%3A%222000%22") })
        } finally {
            focus.release()
            PlayerFocus2.reset()
        }
    }

    @Test
    fun eventsAndThePlayHistoryFollowTheStates() {
        val api = { path: String -> ApiStage.Request(Uri.parse(server.url() + path), body = mapOf("contentsId" to "c1")) }
        val media = MediaItem(api = ApiStage(extras = mapOf(
            AudioMediaApiKey.KEY_AUDIO_EVENT_API to api("/audioplogapiapp/playlog"),
            AudioMediaApiKey.KEY_AUDIO_HISTORY_POSITION_API to api("/audiopPlayHistory/position"))))
        val events = AudioEventAnalytics()
        val state = AudioStateAnalytics()
        val before = server.calls().size
        fun at(position: Long) = EventSnippet2(mediaItem = media, currentPositionMs = position)
        listOf(events, state).forEach { it.onInit(at(0)) }
        listOf(events, state).forEach { it.onPlayerStateChanged(at(0), Player.State.PAUSED, null) }
        listOf(events, state).forEach { it.onPlayerStateChanged(at(0), Player.State.PLAYING, null) }
        listOf(events, state).forEach { it.onPlayerStateChanged(at(1500), Player.State.PAUSED, null) }
        events.onSeekStarted(at(1500), 500L, 1500L)
        events.onRelease(at(500))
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
