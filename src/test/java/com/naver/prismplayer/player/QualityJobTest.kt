/*
 * Plays VODs from the shared MediaApiJobTest server and drives track choice through the player's
 * properties. Each test seeds the server with a media entry, loads it and waits for PAUSED or
 * ERROR, then sets video or text track ids, the peak bitrate, or registers position callbacks. One
 * focus of priority 100 supplies the player, and tearDown releases it and resets PlayerFocus2 so
 * the next test acquires a fresh one.
 */
package com.naver.prismplayer.player

import android.app.Activity
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A VOD's qualities, captions and peak bitrate through the player's extensions (PlayerExtensionsKt2), on the app's player. */
@RunWith(RobolectricTestRunner::class)
class QualityJobTest {
    /**
     * The view is built before acquire and then discarded; only the focus is kept.
     */
    private val focus = PrismPlayerView(Robolectric.buildActivity(Activity::class.java).setup().get()).let { PlayerFocus.acquire(100) }
    private val player = focus.player!!

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    private fun load(id: String) {
        player.load(VodSource(id, "key"))
        // ERROR also ends the wait, so a failed load shows up in the assertions that follow.
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
    }

    @Test
    fun aQualityChosenByIdPlaysAndThePeakBitrateCapsTheList() {
        MediaApiJobTest.server.set("vod.1401", "Qualities|2")
        load("1401")
        assertEquals(listOf("video_0_0_360", "video_0_1_240"), player.videoTrackGroup!!.tracks.map { it.id })
        player.videoTrackId = "video_0_1_240"
        // Switching tracks is not immediate: wait until the id reads back and the player has
        // settled in PAUSED again.
        runMainLooperUntil(15_000, 100) { player.videoTrackId == "video_0_1_240" && player.state == Player.State.PAUSED }
        assertEquals(240, player.currentVideoTrack!!.height)
        player.peakBitrate = 500_000L
        assertEquals(500_000L, player.playbackParams!!.peakBitrate)
        // A 500000 bps cap leaves only the 240 track in the group, so the cap filters the listed
        // tracks, not just the one selected.
        assertEquals(listOf("video_0_1_240"), player.videoTrackGroup!!.tracks.map { it.id })
    }

    @Test
    fun anUnknownIdChangesNothingAndNoneTurnsTheTrackOff() {
        MediaApiJobTest.server.set("vod.1402", "Captions|2").set("vod.1402.format", "dash")
        load("1402")
        player.textTrackId = "text_0"
        assertEquals("text_0", player.currentTextTrack!!.id)
        player.textTrackId = "nope"
        // An id not in the group is ignored and the current text track stays.
        assertEquals("text_0", player.textTrackId)
        player.textTrackId = null
        assertNull(player.currentTextTrack)
        MediaApiJobTest.server.set("vod.1403", "Qualities|2")
        load("1403")
        player.videoTrackId = "nope"
        assertEquals("video_0_0_360", player.videoTrackId)
        player.videoTrackId = null
        assertNull(player.currentVideoTrack)
        // Turning video off with null leaves both tracks listed.
        assertEquals(2, player.videoTrackGroup!!.tracks.size)
    }

    @Test
    fun aPlayingCallbackRunsOnceAtItsPositionOrJustPastIt() {
        val callbacks = mutableListOf<PlayingAtCallback>()
        // Delegates every Player member to the real player except addPlayingCallback, which
        // collects the callbacks here so their check can be called directly.
        val at = object : Player by player {
            override fun addPlayingCallback(callback: PlayingAtCallback) { callbacks += callback }
        }
        var calls = 0
        at.onBeforeFinish(1_000L) { calls++ }
        val beforeFinish = callbacks.single()
        // With 1000 ms before the end of 10000: 8999 is too early, a duration of 0 never matches,
        // and 9400 is inside the window; the one call asserted at the end comes from these checks.
        assertEquals(listOf(false, false, true), listOf(beforeFinish.check(8_999L, 10_000L), beforeFinish.check(9_000L, 0L), beforeFinish.check(9_400L, 10_000L)))
        at.onPlayingAt(1_000L, 200L) { calls++ }
        // At 1000 ms with a 200 ms tolerance, 1201 is just past the window, so the block does not
        // run.
        assertEquals(false, callbacks[1].check(1_201L, 10_000L))
        assertEquals(1, calls)
    }
}
