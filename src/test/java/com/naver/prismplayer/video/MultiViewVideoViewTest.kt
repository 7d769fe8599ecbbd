package com.naver.prismplayer.video

import android.app.Activity
import android.graphics.RectF
import android.os.Looper
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaLayout
import com.naver.prismplayer.MediaSource
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.TextTrack
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.TestPlayer
import com.naver.prismplayer.video.GlVideoView.GlVideoSprite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A multiview live's videos laid out by the track the frames on screen belong to: a grid track
 * puts each video in its frame of the canvas, a single video's track shows it full.
 */
@RunWith(RobolectricTestRunner::class)
class MultiViewVideoViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = MultiViewVideoView(activity).also { activity.setContentView(it) }
    private val tracks = mutableListOf<String>()
    private val grid = MediaSource(
        MediaLayout(1920, 1080),
        listOf(MediaLayout(960, 1080, mediaTrackId = 1), MediaLayout(960, 540, mediaTrackId = 2, positionX = 960))
    )
    private val player = TestPlayer().apply {
        media = MediaItem(multiTrackSet = TextTrack("grid", listOf(MultiTrack("grid", source = grid), MultiTrack("2"))))
    }

    private var frameTime = 1_000_000L

    /** A frame of [trackId] released (the player tells the view) and arriving on its texture. */
    private fun frame(trackId: String) {
        frameTime += 33_000_000L
        view.onFrameAboutToBeRendered(frameTime, trackId)
        val changes = tracks.size
        view.onVideoFrame(frameTime)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (tracks.size > changes) return
            Thread.sleep(10)
        }
    }

    private fun sources() = view.activeGlObjects.associate { it.name to it.source }

    @Test
    fun videosAreLaidOutByTheTrackOnScreen() {
        view.addListener(object : MultiViewVideoView.MultiViewListener {
            override fun onViewSizeChanged(width: Int, height: Int) = Unit
            override fun onTrackChanged(trackId: String) { tracks += trackId }
        })
        view.player = player
        view.setupGlVideoSprites(
            listOf(GlVideoSprite(target = RectF(0f, 0f, 0.5f, 1f), name = "1"), GlVideoSprite(target = RectF(0.5f, 0f, 1f, 1f), name = "2")),
            null
        )
        assertEquals("2", view.defaultProjectionName)

        frame("grid")
        assertEquals(listOf("grid"), tracks)
        assertEquals(mapOf("1" to RectF(0f, 0f, 0.5f, 1f), "2" to RectF(0.5f, 0f, 1f, 0.5f)), sources())

        // a switch announced: while buffering the old track's frames are not drawn, until one of the new track comes
        player.listeners.forEach { it.onMultiTrackChanged(MultiTrack("2")) }
        player.emit(Player.State.BUFFERING)
        assertTrue(view.rendererPaused)
        frame("2")
        assertFalse(view.rendererPaused)
        assertEquals(listOf("grid", "2"), tracks)
        assertEquals(mapOf("1" to RectF(), "2" to RectF(0f, 0f, 1f, 1f)), sources())

        // filling empty segments shows every video full
        view.fillEmptySegments = true
        frame("grid")
        frame("2")
        assertEquals(mapOf("1" to RectF(0f, 0f, 1f, 1f), "2" to RectF(0f, 0f, 1f, 1f)), sources())
    }
}
