package com.naver.prismplayer.ui.component.viewgroup

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DoubleTapProgressBar
import com.naver.prismplayer.ui.listener.PlayerEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.naver.prismplayer.player.TestPlayer

/**
 * The player's overlay (shown and hidden by taps and the player state, hidden 3 s after showing
 * while playing) and the double-tap seek effect with its progress bar.
 */
@RunWith(RobolectricTestRunner::class)
class OverlayAndDoubleTapTest {

    private val player = TestPlayer()
    private val uiContext = UiContext().also { it.player = player }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    private fun state(state: Player.State) {
        player.state = state
        uiContext.playerState.value = state
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(view: View) = (view as OverlayLayout).onSingleTapConfirmed(
        MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))

    @Test
    fun overlayFollowsTapsAndThePlayerState() {
        val overlay = OverlayLayout(activity).also { root.addView(it); it.bind(uiContext) }
        val visibilityHeard = mutableListOf<Boolean>()
        uiContext.eventListeners.add(object : PlayerEventListener {
            override fun onOverlayVisibilityChanged(isVisible: Boolean) { visibilityHeard += isVisible }
        })

        // before playback a tap is left to other handlers
        assertFalse(tap(overlay))

        state(Player.State.PLAYING)
        assertTrue(tap(overlay))
        assertEquals(View.VISIBLE, overlay.visibility)
        assertTrue(uiContext.isOverlayShowing.value)
        idle(2999)
        assertTrue(uiContext.isOverlayShowing.value)
        idle(1)
        assertFalse(uiContext.isOverlayShowing.value)
        assertEquals(View.INVISIBLE, overlay.visibility)
        assertEquals(listOf(true, false), visibilityHeard)

        // a drag on the seek bar keeps it up past the timeout; releasing restarts the timer
        tap(overlay)
        overlay.onSeekBarTrackingStarted()
        idle(5000)
        assertTrue(uiContext.isOverlayShowing.value)
        overlay.onSeekBarTrackingStopped()
        idle(3000)
        assertFalse(uiContext.isOverlayShowing.value)

        // popup mode blocks the tap; a finished playback pins the overlay up
        uiContext.isPopupMode.value = true
        assertFalse(tap(overlay))
        uiContext.isPopupMode.value = false
        state(Player.State.FINISHED)
        idle(10_000)
        assertTrue(uiContext.isOverlayShowing.value)
        state(Player.State.LOADING)
        assertFalse(uiContext.isOverlayShowing.value)
    }

    // without the action attribute, the layout answers the first action, REWIND
    private fun doubleTapLayout(): DoubleTapEffectLayout {
        return DoubleTapEffectLayout(activity, Robolectric.buildAttributeSet().build()).also { layout ->
            layout.visibility = View.INVISIBLE
            layout.addView(View(activity).also { it.id = R.id.backgroundView })
            layout.addView(TextView(activity).also { it.id = R.id.descriptionView })
            listOf(R.id.firstArrow, R.id.secondArrow, R.id.thirdArrow).forEach { id ->
                layout.addView(View(activity).also { it.id = id })
            }
            root.addView(layout)
            layout.bind(uiContext)
        }
    }

    @Test
    fun doubleTapEffectShowsItsOwnDirectionAddsUpSecondsAndHides() {
        val rewind = doubleTapLayout()
        val bar = DoubleTapProgressBar(activity).also { root.addView(it); it.bind(uiContext) }
        val posted = mutableListOf<Any>()
        uiContext.eventListeners.add(object : PlayerEventListener {
            override fun onEvent(event: Any) { posted += event }
        })
        val description = rewind.findViewById<TextView>(R.id.descriptionView)!!

        rewind.onDoubleTapSeek(DoubleTapAction.FAST_FORWARD, 0f, 10)
        assertEquals(View.INVISIBLE, rewind.visibility)
        rewind.onDoubleTapSeek(DoubleTapAction.REWIND, 0f, 10)
        assertEquals(View.VISIBLE, rewind.visibility)
        assertEquals("10", description.text.toString())

        // a tap before the effect hides adds up; it hides 900 ms after the last tap
        rewind.onDoubleTapSeek(DoubleTapAction.REWIND, 0f, 10)
        assertEquals("20", description.text.toString())
        assertEquals(listOf<Any>(), posted)
        idle(2000)
        assertEquals(View.INVISIBLE, rewind.visibility)
        assertEquals(listOf<Any>(DoubleTapHiddenEvent), posted)

        // the overlay showing ends the effect at once; the next tap counts from zero
        rewind.onDoubleTapSeek(DoubleTapAction.REWIND, 0f, 10)
        uiContext.isOverlayShowing.value = true
        assertEquals(View.INVISIBLE, rewind.visibility)
        rewind.onDoubleTapSeek(DoubleTapAction.REWIND, 0f, 10)
        assertEquals("10", description.text.toString())

        // the bar shows on a double tap and hides when playback finishes
        bar.visibility = View.INVISIBLE
        bar.onDoubleTapSeek(DoubleTapAction.FAST_FORWARD, 0f, 10)
        assertEquals(View.VISIBLE, bar.visibility)
        state(Player.State.FINISHED)
        assertEquals(View.INVISIBLE, bar.visibility)
        assertEquals(View.INVISIBLE, rewind.visibility)
    }
}
