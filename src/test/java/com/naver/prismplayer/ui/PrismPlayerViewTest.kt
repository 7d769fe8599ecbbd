/*
 * Each test builds an activity whose content is a UiMarker frame holding a PrismPlayerView, with a
 * LinearLayout of controls and a PlayPauseButton inside the view. Most tests give the view a
 * TestPlayer and drive it with emit, live and size, or set values on view.uiContext directly. They
 * then check the components' selection, visibility, text or size. One test plays a missing file on
 * a player from PlayerFocus to reach the error state.
 */
package com.naver.prismplayer.ui

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.ui.component.ErrorMessageView
import com.naver.prismplayer.ui.component.PlayPauseButton
import com.naver.prismplayer.ui.component.PlaybackProgressBar
import com.naver.prismplayer.ui.component.viewgroup.BindStateChangeListener
import com.naver.prismplayer.ui.component.viewgroup.OverlayLayout
import com.naver.prismplayer.ui.component.viewgroup.PlayerBindingLayout
import com.naver.prismplayer.ui.pip.component.PipLiveStatusLayout
import com.naver.prismplayer.ui.pip.component.PipStatusTextView
import com.naver.prismplayer.ui.pip.component.PortraitVideoHideLayout
import com.naver.prismplayer.ui.pip.component.StandAloneLayout
import com.naver.prismplayer.ui.render.ZoomMiniMapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import com.naver.prismplayer.player.TestPlayer

/**
 * A player view binds the UI components inside it, and in the layouts registered with it, to the
 * player it is given: they follow that player's states and hear its events until another player
 * (or none) is given or the layout goes.
 */
@RunWith(RobolectricTestRunner::class)
class PrismPlayerViewTest {

    /**
     * A FrameLayout that carries UiMarker, used as the activity's content root; layouts outside
     * the player view are attached to it.
     */
    private class MarkedLayout(context: Context) : FrameLayout(context), UiMarker

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = MarkedLayout(activity).also { activity.setContentView(it) }
    private val view = PrismPlayerView(activity).also { root.addView(it) }
    private val controls = LinearLayout(activity).also { view.addView(it) }
    private val playPause = PlayPauseButton(activity).also { controls.addView(it) }

    @After
    fun tearDown() = PlayerFocus2.reset()

    /**
     * Advances the main looper's clock by the given time and runs whatever falls due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun componentsInTheViewFollowThePlayerItIsGiven() {
        val errorView = ErrorMessageView(activity).also { controls.addView(it) }
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        // Bound before the load, so the view reports LOADING right away.
        view.player = player

        // Nothing in this code creates the file, so the load is expected to end in ERROR.
        player.load(MediaSource2("clip", File(activity.cacheDir, "missing.mp4").toURI().toString()))
        assertEquals(Player.State.LOADING, view.uiContext.playerState.value)
        playPause.performClick()
        assertTrue(player.playWhenReady)
        // Polls for up to 15 s of wall time. Each pass advances the main looper 100 ms and sleeps
        // briefly so the player's other threads can run.
        val deadline = System.currentTimeMillis() + 15_000
        while (player.state != Player.State.ERROR && System.currentTimeMillis() < deadline) {
            idle(100)
            Thread.sleep(2)
        }
        assertEquals(Player.State.ERROR, view.uiContext.playerState.value)
        // The cast fails the test if the error is not a PrismPlayerException.
        val message = (player.throwable as PrismPlayerException).errorMessage
        assertTrue(message.isNotEmpty())
        assertEquals(message, errorView.text.toString())
        focus.release()
    }

    @Test
    fun anotherPlayerTakesTheComponentsAndNoneOrAReleasedOneLeavesThemUnbound() {
        val progressBar = PlaybackProgressBar(activity).also { controls.addView(it) }
        val first = TestPlayer()
        val second = TestPlayer()
        view.player = first
        // Binding adds the progress bar both as a listener on the player and to the view's
        // uiContext eventListeners.
        assertTrue(progressBar in first.listeners)
        assertTrue(progressBar in view.uiContext.eventListeners)
        first.emit(Player.State.PLAYING)
        assertTrue(playPause.isSelected)

        view.player = second
        // Giving the second player removes every listener from the first, so a later PLAYING on
        // the first leaves the button unselected.
        assertTrue(first.listeners.isEmpty())
        assertTrue(progressBar in second.listeners)
        second.emit(Player.State.PAUSED)
        assertFalse(playPause.isSelected)
        first.emit(Player.State.PLAYING)
        assertFalse(playPause.isSelected)

        // without a player the components' subscriptions are ended
        view.player = null
        assertTrue(second.listeners.isEmpty())
        assertTrue(view.uiContext.eventListeners.isEmpty())
        // Set directly on the context; with no player the button no longer follows it.
        view.uiContext.playerState.value = Player.State.PLAYING
        assertFalse(playPause.isSelected)

        // a released player is followed by the context but gets no components
        val released = TestPlayer().also { it.isAvailable = false }
        view.player = released
        // The unavailable player gets exactly one listener, the context's, and none from the
        // components.
        assertEquals(1, released.listeners.size)
        assertFalse(progressBar in released.listeners)
    }

    @Test
    fun aBindingLayoutOutsideTheViewFollowsItsPlayerWhileAttached() {
        val player = TestPlayer()
        view.player = player
        val states = mutableListOf<Boolean>()
        // Records true for each bind and false for each unbind.
        val layout = PlayerBindingLayout(activity).also { it.bindStateChangeListener = BindStateChangeListener { bound -> states += bound } }
        val outside = PlayPauseButton(activity).also { layout.addView(it) }

        // Attaching to the root, outside the view, binds the layout to the view's current player.
        root.addView(layout)
        assertEquals(listOf(true), states)
        player.emit(Player.State.PLAYING)
        assertTrue(outside.isSelected)

        root.removeView(layout)
        assertEquals(listOf(true, false), states)
        player.emit(Player.State.PAUSED)
        // Once detached, the outside button keeps the state it had when unbound, while the view's
        // own button follows PAUSED.
        assertTrue(outside.isSelected)
        assertFalse(playPause.isSelected)

        // one inside the view, there before its player, goes with its components too
        view.player = null
        // Added while the view has no player; it is bound when the next player is given.
        val inside = PlayerBindingLayout(activity).also { view.addView(it) }
        val insideButton = PlayPauseButton(activity).also { inside.addView(it) }
        view.player = player
        player.emit(Player.State.PLAYING)
        assertTrue(insideButton.isSelected)
        view.removeView(inside)
        player.emit(Player.State.PAUSED)
        // Removing it from the view unbinds its button, which stays selected.
        assertTrue(insideButton.isSelected)
        assertFalse(playPause.isSelected)
    }

    @Test
    fun aTapOnTheViewGoesToTheComponentsThatTakeGestures() {
        OverlayLayout(activity).also { view.addView(it) }
        val player = TestPlayer()
        view.player = player
        player.emit(Player.State.PLAYING)
        assertFalse(view.uiContext.isOverlayShowing.value)

        val time = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point form a tap. idle(500) then lets any
        // delayed handling run before the overlay check.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle(500)
        assertTrue(view.uiContext.isOverlayShowing.value)
    }

    @Test
    fun thePipStatusViewsShowAnEndedPlaybackOrLive() {
        val text = PipStatusTextView(activity).also { controls.addView(it) }
        val layout = PipLiveStatusLayout(activity).also { controls.addView(it) }
        val player = TestPlayer()
        view.player = player
        assertEquals(View.GONE, text.visibility)
        assertEquals(View.GONE, layout.visibility)

        // STOPPED shows both views.
        player.live(LiveStatus.STOPPED)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(View.VISIBLE, layout.visibility)
        // a live that comes back hides the layout but leaves the message to the player's state
        player.live(LiveStatus.STARTED)
        assertEquals(View.GONE, layout.visibility)
        assertEquals(View.VISIBLE, text.visibility)
        // The text follows the player's state: hidden while PLAYING, shown again on FINISHED.
        player.emit(Player.State.PLAYING)
        assertEquals(View.GONE, text.visibility)
        player.emit(Player.State.FINISHED)
        assertEquals(View.VISIBLE, text.visibility)

        // another player has told of no live status yet
        view.player = TestPlayer()
        assertEquals(null, view.uiContext.liveStatus.value.liveStatus)
    }

    @Test
    fun thePipLayoutsFollowTheVideoSizeAndTheOverlay() {
        val landscapeOnly = PortraitVideoHideLayout(activity).also { controls.addView(it) }
        val standAlone = StandAloneLayout(activity).also { controls.addView(it) }
        val player = TestPlayer()
        view.player = player
        assertEquals(View.GONE, landscapeOnly.visibility)
        // 1920×1080 is wider than tall and shows the layout; the square 1080×1080 hides it again.
        player.size(1920, 1080)
        assertEquals(View.VISIBLE, landscapeOnly.visibility)
        player.size(1080, 1080)
        assertEquals(View.GONE, landscapeOnly.visibility)

        val overlay = view.uiContext.isOverlayShowing
        // standAlone shows with the overlay and hides without it.
        overlay.value = true
        assertEquals(View.VISIBLE, standAlone.visibility)
        overlay.value = false
        assertEquals(View.GONE, standAlone.visibility)
        // a finished playback keeps it hidden when the overlay shows, until the state changes again
        player.emit(Player.State.FINISHED)
        // After FINISHED, showing the overlay leaves it hidden; the next state change, to PLAYING,
        // shows it.
        overlay.value = true
        assertEquals(View.GONE, standAlone.visibility)
        player.emit(Player.State.PLAYING)
        assertEquals(View.VISIBLE, standAlone.visibility)
    }

    @Test
    fun theZoomMiniMapShowsWhileZoomedWithTheControlsHidden() {
        val map = ZoomMiniMapView(activity).also { controls.addView(it) }
        val player = TestPlayer()
        view.player = player
        assertEquals(View.GONE, map.visibility)
        // sized by the video: the short side 72dp, the long one by its aspect ratio
        player.size(1920, 1080)
        // The short side is 72 dp, rounded to pixels. 1080 / 1920 = 0.5625, so the width is that
        // height / 0.5625; at density 1 this gives 72 by 128.
        val side = (72 * activity.resources.displayMetrics.density + 0.5f).toInt()
        assertEquals(side, map.layoutParams.height)
        assertEquals((side / 0.5625f).toInt(), map.layoutParams.width)

        // Visibility follows the overlay notification, not isOverlayShowing. After
        // onOverlayVisibilityChanged(false), the map shows while zooming even though
        // isOverlayShowing is still true. After zooming ends it stays hidden, even after the same
        // notification.
        val ui = view.uiContext
        ui.isOverlayShowing.value = true
        ui.isZooming.value = true
        assertEquals(View.GONE, map.visibility)
        ui.notifyListeners { onOverlayVisibilityChanged(false) }
        assertEquals(View.VISIBLE, map.visibility)
        ui.isZooming.value = false
        assertEquals(View.GONE, map.visibility)
        ui.notifyListeners { onOverlayVisibilityChanged(false) }
        assertEquals(View.GONE, map.visibility)
    }
}
