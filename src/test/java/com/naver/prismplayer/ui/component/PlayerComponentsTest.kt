/*
 * Checks how components bound to one UiContext react to its observable values and to the
 * TestPlayer behind it. Bound components include the play/pause button, progress bar, error views,
 * visibility-driven controls and the sound button. Each test adds views to a layout in a
 * Robolectric activity and then drives them. The state helper changes the player's state and the
 * context's playerState together, and the bound views update from the context. The Events
 * listener, registered before any binding, records replay clicks, progress reports and UI event
 * types, so tests can compare whole sequences, repeats included.
 */
package com.naver.prismplayer.ui.component

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.ui.FinishBehavior
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.listener.ReplyButtonType
import com.naver.prismplayer.ui.listener.UiEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.naver.prismplayer.player.TestPlayer

/**
 * The player's UI components follow the player through their UiContext: the play/pause button,
 * the progress bar, the error views and the controls shown or hidden by the player state and the
 * seek bar style.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerComponentsTest {

    /**
     * Each callback appends to its own list, so both counts and order can be asserted.
     */
    private class Events : PlayerEventListener {
        val replays = mutableListOf<ReplyButtonType>()
        val progress = mutableListOf<Pair<Long, Long>>()
        val views = mutableListOf<Int>()
        override fun onReplayButtonClicked(isRequested: Boolean, type: ReplyButtonType) { replays += type }
        override fun onPlaybackTimeChanged(currentPosition: Long, duration: Long) { progress += currentPosition to duration }
        override fun onUiEvent(event: UiEvent) { views += event.type }
    }

    private val player = TestPlayer()
    private val events = Events()
    /**
     * The context has its player and listener before any bind, so every component sees both from
     * the start.
     */
    private val uiContext = UiContext().also {
        it.player = player
        it.eventListeners.add(events)
    }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val layout = LinearLayout(activity).also { activity.setContentView(it) }

    /**
     * Returns the view with its own type, so bind can be chained on it.
     */
    private fun <T : View> add(view: T): T = view.also { layout.addView(it) }

    /**
     * Sets both values. Clicks act on the TestPlayer's state, as the asserts on player.state show,
     * while components render the context's playerState. Setting only one would leave the view and
     * the player apart.
     */
    private fun state(state: Player.State) {
        player.state = state
        uiContext.playerState.value = state
    }

    @Test
    fun componentsFollowThePlayer() {
        val playPause = add(PlayPauseButton(activity)).also { it.bind(uiContext) }
        val progressBar = add(PlaybackProgressBar(activity)).also { it.bind(uiContext) }
        val errorView = add(ErrorMessageView(activity)).also { it.bind(uiContext) }

        // the bar follows the position only in popup mode
        player.duration = 10_000
        player.position = 3_000
        player.bufferedPosition = 5_000
        events.progress.clear()
        // Runs a second of pending main-looper work; the bar stays at 0 because popup mode is off.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        assertEquals(0, progressBar.progress)
        // Turning popup mode on fills max, progress and secondary progress at once and reports one
        // progress pair to the listeners.
        uiContext.isPopupMode.value = true
        assertEquals(10_000, progressBar.max)
        assertEquals(3_000, progressBar.progress)
        assertEquals(5_000, progressBar.secondaryProgress)
        assertEquals(listOf(3_000L to 10_000L), events.progress)

        state(Player.State.PLAYING)
        // Buffering keeps the button in its playing look, as playing does.
        assertTrue(playPause.isSelected)
        state(Player.State.BUFFERING)
        assertTrue(playPause.isSelected)
        // Clicking while selected pauses the player; the button changes only after state() pushes
        // PAUSED.
        playPause.performClick()
        assertEquals(Player.State.PAUSED, player.state)
        state(Player.State.PAUSED)
        assertFalse(playPause.isSelected)
        playPause.performClick()
        assertEquals(Player.State.PLAYING, player.state)
        // Each of the two clicks sent one UiEvent, both of the same type.
        assertEquals(listOf(-11, -11), events.views)

        state(Player.State.FINISHED)
        // When playback finishes, the bar is filled to its maximum.
        assertEquals(progressBar.max, progressBar.progress)

        // The error view shows the exception's errorString.
        player.throwable = PrismPlayerException(PlayerErrorCode.Io.UNSPECIFIED, errorString = "network unreachable")
        state(Player.State.ERROR)
        assertEquals("network unreachable", errorView.text.toString())
    }

    @Test
    fun replayIsAskedOnceFromAnIdlePlayer() {
        val playPause = add(PlayPauseButton(activity)).also { it.bind(uiContext) }
        val replay = add(SimpleReplayButton(activity)).also { it.bind(uiContext) }

        // From IDLE the click does not start playback; it only marks that a replay was requested.
        playPause.performClick()
        assertEquals(Player.State.IDLE, player.state)
        assertTrue(uiContext.isReplayRequested.get())
        replay.performClick()
        assertEquals(listOf(ReplyButtonType.REPLAY), events.replays)

        // With the flag cleared, a replay click still reports REPLAY, so the report does not
        // depend on the flag.
        uiContext.isReplayRequested.set(false)
        replay.performClick()
        assertEquals(listOf(ReplyButtonType.REPLAY, ReplyButtonType.REPLAY), events.replays)

        val next = add(NextVideoTextView(activity)).also { it.bind(uiContext) }
        // Two clicks add only one NEXT_VIDEO: 2 REPLAY + 1 = 3 entries.
        next.performClick()
        next.performClick()
        assertEquals(ReplyButtonType.NEXT_VIDEO, events.replays.last())
        assertEquals(3, events.replays.size)
    }

    @Test
    fun controlsShowBySeekBarStyleAndState() {
        val more = add(MoreOptionButton(activity)).also { it.bind(uiContext) }
        val fullScreen = add(FullScreenButton(activity)).also { it.bind(uiContext) }
        val contentOnly = add(ContentVisibilityButton(activity))
        // Unprepared before binding, so the button starts out hidden while playing.
        player.prepared = false
        contentOnly.bind(uiContext)

        state(Player.State.PLAYING)
        assertEquals(View.VISIBLE, more.visibility)
        assertEquals(View.VISIBLE, fullScreen.visibility)
        assertEquals(View.GONE, contentOnly.visibility)
        player.prepared = true
        // Once prepared, it shows after the next state is pushed.
        state(Player.State.PAUSED)
        assertEquals(View.VISIBLE, contentOnly.visibility)

        // The AD style hides all three controls.
        uiContext.seekBarStyle.value = SeekBarStyle.AD
        assertEquals(View.GONE, more.visibility)
        assertEquals(View.GONE, fullScreen.visibility)
        assertEquals(View.GONE, contentOnly.visibility)

        // a finished playback hides the more button (hideInFinished by default) but shows the
        // full-screen button even on an ad
        state(Player.State.FINISHED)
        assertEquals(View.GONE, more.visibility)
        assertEquals(View.VISIBLE, fullScreen.visibility)

        // A fake on-air context disables the full-screen button, and a scaleBias of 1f marks it
        // activated.
        uiContext.isFakeOnAir.value = true
        assertFalse(fullScreen.isEnabled)
        uiContext.scaleBias.value = 1f
        assertTrue(fullScreen.isActivated)

        // the out-stream ad's text shows on that style only, and after it with the next video
        // following only while the next button shows
        val adText = add(StreamAdTextView(activity)).also { it.bind(uiContext) }
        // At this point the style is AD and the state FINISHED, and the text is hidden.
        assertEquals(View.GONE, adText.visibility)
        uiContext.seekBarStyle.value = SeekBarStyle.OUT_STREAM_AD
        assertEquals(View.VISIBLE, adText.visibility)
        uiContext.finishBehavior.value = FinishBehavior.NEXT_VIDEO
        assertEquals(View.GONE, adText.visibility)
    }

    @Test
    fun errorViewsShowOnlyAnErrorThatComesAfterBinding() {
        player.throwable = PrismPlayerException(PlayerErrorCode.Io.UNSPECIFIED, errorString = "first")
        state(Player.State.ERROR)
        // Bound after the error, this view stays empty; it shows only an ERROR that comes later.
        val singleLine = add(SingleLineErrorView(activity)).also { it.bind(uiContext) }
        val simple = add(SimpleErrorMessageTextView(activity)).also { it.bind(uiContext) }
        assertEquals("", singleLine.text.toString())
        // the simple view takes the current state at once
        assertEquals("first", simple.text.toString())

        player.throwable = PrismPlayerException(PlayerErrorCode.Io.UNSPECIFIED, errorString = "second")
        // Passing through PLAYING makes the second ERROR a new change that the bound view sees.
        state(Player.State.PLAYING)
        state(Player.State.ERROR)
        assertEquals("second", singleLine.text.toString())
        // another state keeps the last message; an error without an exception keeps it too
        player.throwable = null
        // A state that is not an error, and then an error with no throwable, both keep the last
        // message.
        state(Player.State.IDLE)
        state(Player.State.ERROR)
        assertEquals("second", singleLine.text.toString())
    }

    @Test
    fun soundButtonFollowsTheOverlayAndHidesAfterShowingTemporarily() {
        val sound = add(SoundButton(activity)).also { it.bind(uiContext) }
        // The button's visibility follows whether the overlay is showing.
        uiContext.isOverlayShowing.value = true
        assertEquals(View.VISIBLE, sound.visibility)
        uiContext.isOverlayShowing.value = false
        assertEquals(View.GONE, sound.visibility)

        // Shows the button even with the overlay hidden; 3 s of looper time later it is hidden
        // again.
        sound.showTemporarily()
        assertEquals(View.VISIBLE, sound.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000))
        assertEquals(View.GONE, sound.visibility)

        // after playback finishes the overlay no longer brings it back
        state(Player.State.FINISHED)
        // After FINISHED, the overlay showing no longer brings the button back.
        uiContext.isOverlayShowing.value = true
        assertEquals(View.GONE, sound.visibility)
    }
}
