package com.naver.prismplayer.ui.component.viewgroup

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.TestPlayer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The seek preview, bound through a player view, shows over the seek bar's thumb as a seek moves it, when the media
 * has something to preview; an ad, a finished player or the end of the seek hide it.
 */
@RunWith(RobolectricTestRunner::class)
class SeekingLayoutTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = PrismPlayerView(activity).also { activity.setContentView(it) }
    private val preview = SeekingLayout(activity).also { view.addView(it, FrameLayout.LayoutParams(100, 50)) }
    private val seekBar = SeekBar(activity).also { view.addView(it, FrameLayout.LayoutParams(1000, 50)) }

    private fun seek(progress: Int, isInitial: Boolean = false) {
        seekBar.progress = progress
        view.uiContext.notifyListeners { onProgressChanged(seekBar, progress, true, isInitial) }
    }

    @Test
    fun previewFollowsTheSeek() {
        val player = TestPlayer(10_000)
        view.player = player
        seekBar.max = 10_000
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 600)
        seek(5_000)
        assertEquals(View.GONE, preview.visibility)

        player.media = MediaItem(mediaTexts = listOf(MediaText("en")))
        player.emit(Player.State.PAUSED)
        seek(5_000, isInitial = true)
        assertEquals(View.GONE, preview.visibility)
        seek(5_000)
        assertEquals(View.VISIBLE, preview.visibility)
        // centred over the thumb, half way along the bar
        assertEquals(475f, preview.x, 50f)
        view.uiContext.notifyListeners { onSeekBarTrackingStopped() }
        assertEquals(View.GONE, preview.visibility)

        seek(5_000)
        view.uiContext.seekBarStyle.value = SeekBarStyle.AD
        assertEquals(View.GONE, preview.visibility)
        view.uiContext.seekBarStyle.value = SeekBarStyle.CONTENT
        seek(5_000)
        player.emit(Player.State.FINISHED)
        assertEquals(View.GONE, preview.visibility)
    }

    @Test
    fun previewFollowsTheDrawnThumbOfAnHourLongVideo() {
        view.player = TestPlayer(3_600_000)
        val bar = DrawingSeekProgressBar(activity).also { view.addView(it, FrameLayout.LayoutParams(1000, 50)) }
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 600)
        bar.max = 3_600_000
        bar.progress = 3_000_000
        view.uiContext.notifyListeners { onDrawingProgressChanged(bar, bar.progress, false) }
        // centred over the thumb, five sixths along the bar
        assertEquals(833f, preview.x + preview.width / 2f, 1f)
    }
}
