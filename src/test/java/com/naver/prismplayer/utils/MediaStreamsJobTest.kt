/*
 * Loads sources on a real focus player and reads the streams of the media it loads. JUnit builds a
 * new instance per test, so each test's field initialisers make a fresh activity and view and
 * acquire the focus, and tearDown releases it and resets PlayerFocus2. The load helper loads a
 * source, waits for PAUSED or ERROR, asserts PAUSED and returns media.streams. The tests check a
 * VOD's stream-set id, and the single stream of a cached audio source and of a cached video
 * source.
 */
package com.naver.prismplayer.utils

import android.app.Activity
import com.naver.prismplayer.CacheSource
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A media's streams as MediaStreamUtilsKt makes them (stream sets, a cached source's one stream) on the app's player. */
@RunWith(RobolectricTestRunner::class)
class MediaStreamsJobTest {
    /**
     * The player view is built first and then discarded by let; only the focus acquired after it
     * is kept.
     */
    private val focus = PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get()).let { PlayerFocus.acquire(100) }
    private val player = focus.player!!

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    /**
     * Fails the test unless the load reaches PAUSED; media!! throws if the loaded player has no
     * media.
     */
    private fun load(source: MediaSource2) = player.run {
        load(source)
        runMainLooperUntil(15_000, 100) { state == Player.State.PAUSED || state == Player.State.ERROR }
        assertEquals(Player.State.PAUSED, state)
        media!!.streams
    }

    @Test
    fun aVodsStreamSetIsNamedByItsPlaceAndProtocol() {
        MediaApiJobTest.server.set("vod.1461", "Qualities|2")
        // With the server scripted for two qualities, the VOD still yields exactly one stream set,
        // whose id is 0_PD.
        assertEquals(listOf("0_PD"), load(VodSource("1461", "key")).map { it.id })
    }

    @Test
    fun aCachedSourceGetsOneStreamOfItsKind() {
        // The same server path serves both cached loads, with seconds=2 passed in its query.
        val url = MediaApiJobTest.server.url() + "/media/vod-1462.wav?seconds=2"
        // Each single() throws unless there is exactly one set holding exactly one stream.
        val sound = load(CacheSource("sound", url, false, false, audioOnly = true)).single().streams.single()
        // no bitrate: the adaptive track, whose name is AUTO
        assertTrue(sound.isAudio)
        assertEquals(listOf(true, "AUTO"), (sound.track as AudioTrack).let { listOf(it.isAdaptive, it.name) })
        // Without audioOnly, the same URL gives a video track whose id starts with video_.
        val video = load(CacheSource("video", url, false, false)).single().streams.single()
        assertTrue((video.track as VideoTrack).id.startsWith("video_"))
    }
}
