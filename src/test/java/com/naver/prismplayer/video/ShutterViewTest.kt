/*
 * Drives a player view's shutter through TestPlayer state changes. The init block does four things
 * in order: it sets the content view, swaps the shutter's render view for one that returns a fixed
 * 4x4 bitmap and counts its captures, binds the player, and gives the window focus. Each test then
 * emits states and checks the shutter's visibility and bitmap, the capture count, and
 * player.extras, where a paused frame is kept.
 */
package com.naver.prismplayer.video

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.TestPlayer
import com.naver.prismplayer.ui.PrismPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A player view's video view covers the video with its last frame (its render view's capture) while the player is
 * finished, and while paused once the window has focus again; playing drops the frame.
 */
@RunWith(RobolectricTestRunner::class)
class ShutterViewTest {
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val playerView = PrismPlayerView(controller.get())
    private val videoView = VideoView(controller.get()).also { playerView.addView(it) }
    private val frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
    private var captures = 0
    private val player = TestPlayer()

    init {
        controller.get().setContentView(playerView)
        videoView.shutterView.renderView = object : RenderView {
            override fun captureFrame() = frame.also { captures++ }
        }
        playerView.player = player
        // The window starts focused, so the paused test can lose focus and regain it.
        controller.windowFocusChanged(true)
    }

    /**
     * True only when the shutter is visible and shows this very bitmap, compared by identity
     * rather than by content.
     */
    private val shown get() = videoView.shutterView.visibility == View.VISIBLE && (videoView.shutterView.drawable as? BitmapDrawable)?.bitmap === frame

    @Test
    fun aFinishedPlayersLastFrameCoversTheVideoUntilItPlays() {
        player.emit(Player.State.PLAYING)
        assertEquals(View.INVISIBLE, videoView.shutterView.visibility)

        player.emit(Player.State.FINISHED)
        assertTrue(shown)
        // Finishing captures the frame exactly once.
        assertEquals(1, captures)

        player.emit(Player.State.PLAYING)
        assertEquals(View.INVISIBLE, videoView.shutterView.visibility)
        // After playing resumes from FINISHED, nothing remains in the player's extras.
        assertTrue(player.extras.isEmpty())
    }

    @Test
    fun aPausedPlayersFrameIsCapturedThenShownWhenTheWindowHasFocus() {
        player.emit(Player.State.PAUSED)
        assertEquals(View.INVISIBLE, videoView.shutterView.visibility)
        // Pausing captures at once but keeps the shutter hidden.
        assertEquals(1, captures)

        controller.windowFocusChanged(false)
        // Regaining focus shows the stored frame without a second capture, so captures stays at 1.
        controller.windowFocusChanged(true)
        assertTrue(shown)
        assertEquals(1, captures)
        // The paused frame is the only extra, held through a SoftReference.
        assertSame(frame, (player.extras.values.single() as java.lang.ref.SoftReference<*>).get())
    }
}
