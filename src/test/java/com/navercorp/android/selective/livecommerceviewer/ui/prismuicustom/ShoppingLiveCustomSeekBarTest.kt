package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import app.binding2.ShoppingLiveOverlayBinding
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.PlayerEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.naver.prismplayer.player.TestPlayer

/**
 * The overlay's seek bar follows the context: seekable (shown, movable) for a media of known
 * duration, hidden for a live one, fixed for an ad and while an ad break's notice shows; a user's
 * move reaches the event listeners and, when the touch ends, the player.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveCustomSeekBarTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val uiContext = UiContext().also {
        it.eventListeners.add(object : PlayerEventListener {
            override fun onSeekChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, max: Int) { events += "changed $progress/$max" }
            override fun onSeekBarTrackingStopped() { events += "finished" }
            override fun onPlaybackTimeChanged(currentPosition: Long, duration: Long) { events += "time $currentPosition/$duration" }
            override fun onSeekReset() { events += "reset" }
        })
    }

    private fun seekBarPlaying(duration: Long): ShoppingLiveCustomSeekBar {
        val seekBar = ShoppingLiveOverlayBinding.inflate(LayoutInflater.from(activity)).seekBar
        uiContext.player = TestPlayer(duration)
        seekBar.bind(uiContext)
        uiContext.playerState.value = Player.State.LOADING
        uiContext.playerState.value = Player.State.PLAYING
        return seekBar
    }

    @Test
    fun aUsersMoveReachesTheListenersAndThePlayer() {
        val seekBar = seekBarPlaying(60_000)
        assertEquals(View.VISIBLE, seekBar.visibility)
        assertTrue(seekBar.seekEnabled)

        seekBar.progress = 12_000 // a drag: the bar moves, then tells its listener
        seekBar.onProgressChanged(seekBar, 12_000, true)
        seekBar.onStopTrackingTouch(seekBar)
        assertEquals(12_000L, (uiContext.player as TestPlayer).sought)
        assertEquals(listOf("reset", "changed 12000/60000", "finished", "time 12000/60000"), events)
    }

    @Test
    fun liveAdAndAdBreakNoticeKeepTheBarFromMoving() {
        val live = seekBarPlaying(0)
        assertEquals(View.INVISIBLE, live.visibility)
        assertFalse(live.seekEnabled)

        val seekBar = seekBarPlaying(60_000)
        uiContext.seekBarStyle.value = SeekBarStyle.AD
        assertFalse(seekBar.seekEnabled)
        assertEquals(View.VISIBLE, seekBar.visibility)
        uiContext.seekBarStyle.value = SeekBarStyle.CONTENT
        assertTrue(seekBar.seekEnabled)

        // the notice of a coming ad break stops seeking while it shows, not after playback ended
        uiContext.isAdBreakVisible.value = true
        uiContext.isAdBreakNotice.value = true
        assertFalse(seekBar.seekEnabled)
        uiContext.isAdBreakNotice.value = false
        assertTrue(seekBar.seekEnabled)
        (uiContext.player as TestPlayer).state = Player.State.FINISHED
        uiContext.isAdBreakNotice.value = true
        assertTrue(seekBar.seekEnabled)
    }
}
