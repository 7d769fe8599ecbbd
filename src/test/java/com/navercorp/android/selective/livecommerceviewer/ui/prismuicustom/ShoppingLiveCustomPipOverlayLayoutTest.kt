package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.naver.prismplayer.MediaAdvertise
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.naver.prismplayer.player.TestPlayer

/**
 * The pip overlay (in a window, as its hide timer needs) follows the player through its UiContext: a tap shows it while playing and it
 * hides itself 3 s later; a finished playback pins it up (not while looping); an ad media of the
 * GLAD advertiser hides it and keeps it from showing.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveCustomPipOverlayLayoutTest {

    private val player = TestPlayer()
    private val uiContext = UiContext().also { it.player = player }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val overlay = ShoppingLiveCustomPipOverlayLayout(activity).also {
        it.visibility = View.INVISIBLE
        activity.setContentView(it)
        it.bind(uiContext)
    }

    private fun state(state: Player.State) {
        player.state = state
        uiContext.playerState.value = state
    }

    private fun tap() = overlay.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

    @Test
    fun tapShowsTheOverlayWhichHidesItselfWhilePlaying() {
        state(Player.State.PLAYING)
        assertTrue(tap())
        assertEquals(View.VISIBLE, overlay.visibility)
        assertTrue(uiContext.isOverlayShowing.value)

        shadowOf(Looper.getMainLooper()).idleFor(2999, TimeUnit.MILLISECONDS)
        assertTrue(uiContext.isOverlayShowing.value)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS)
        assertFalse(uiContext.isOverlayShowing.value)

        // before the player plays, a tap is left to other handlers
        state(Player.State.LOADING)
        assertFalse(tap())
    }

    @Test
    fun finishedPinsTheOverlayUnlessLoopingAndAGladAdKeepsItHidden() {
        overlay.isLoopPlaying = true
        state(Player.State.FINISHED)
        assertEquals(View.INVISIBLE, overlay.visibility)

        overlay.isLoopPlaying = false
        state(Player.State.PAUSED)
        state(Player.State.FINISHED)
        assertEquals(View.VISIBLE, overlay.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS)
        assertTrue(uiContext.isOverlayShowing.value)

        player.media = MediaItem(MediaAdvertise("glad"))
        uiContext.uiState.value = "ad"
        assertEquals(View.INVISIBLE, overlay.visibility)
        assertFalse(uiContext.isOverlayShowing.value)
        tap()
        assertEquals(View.INVISIBLE, overlay.visibility)
    }
}
