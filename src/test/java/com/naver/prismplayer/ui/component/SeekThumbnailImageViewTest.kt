/*
 * Loads a VOD from the shared MediaApiJobTest server through a focused real player and checks
 * SeekThumbnailImageView inside a SeekingLayout. The first sheet is fetched with the media. A
 * progress change sent through the UiContext's listeners shows the preview and fetches the sheet
 * for that position. The tile is chosen by moving the image matrix, not by cropping the bitmap.
 * The layout has to be measured before the shift, which is a multiple of the view's size, can be
 * checked. tearDown releases the focus and resets PlayerFocus2 so the next test starts without a
 * held player.
 */
package com.naver.prismplayer.ui.component

import android.app.Activity
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.api.MediaApiJobTest
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerFocus2
import com.naver.prismplayer.runMainLooperUntil
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.component.viewgroup.SeekingLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The seek preview's thumbnail shows the tile of the seek position from the VOD's sprite sheets (its play info's
 * thumbnails): 2 s over two sheets of 2x2 tiles, 250 ms a tile.
 */
@RunWith(RobolectricTestRunner::class)
class SeekThumbnailImageViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Acquired lazily, on first use.
     */
    private val focus: PlayerFocus by lazy { PlayerFocus.acquire(100) }

    @After
    fun tearDown() {
        focus.release()
        PlayerFocus2.reset()
    }

    /**
     * Reads the x and y translation of the image matrix, which places the chosen tile at the
     * view's origin.
     */
    private fun translation(view: SeekThumbnailImageView) =
        FloatArray(9).also { view.imageMatrix.getValues(it) }.let { it[Matrix.MTRANS_X] to it[Matrix.MTRANS_Y] }

    @Test
    fun thePreviewShowsTheTileOfTheSeekPosition() {
        val server = MediaApiJobTest.server
        // Registers Picasso's provider so that it is set up under Robolectric before images load.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.garnotra.ec.com.squareup.picasso")
        val playerView = PrismPlayerView(activity)
        val preview = SeekingLayout(activity).also { playerView.addView(it, FrameLayout.LayoutParams(200, 100)) }
        val thumbnail = SeekThumbnailImageView(activity).also { preview.addView(it, ViewGroup.LayoutParams(32, 18)) }
        val seekBar = SeekBar(activity).also { playerView.addView(it, FrameLayout.LayoutParams(1000, 50)) }
        activity.setContentView(playerView)
        val player = focus.player!!
        playerView.player = player
        player.load(VodSource("1001", "play-key"))
        // Waits until the player is ready (paused) or has failed.
        runMainLooperUntil(15_000, 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        // the first sheet comes with the media, its first tile, even if a collection runs while it loads
        runMainLooperUntil(5_000, 100) { System.gc(); thumbnail.drawable != null }
        // The first sheet was fetched from the server.
        assertTrue(server.calls().contains("GET /media/sprite-1001-0.png -> 200"))

        // 1.5 s: the 7th tile, the second sheet's third (bottom left); the preview shows
        playerView.uiContext.notifyListeners { onProgressChanged(seekBar, 1_500, true, false) }
        assertEquals(View.VISIBLE, preview.visibility)
        // The thumbnail has no size until layout, and the expected shift is measured in its
        // height.
        playerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        playerView.layout(0, 0, 1000, 600)
        assertTrue(thumbnail.height > 0)
        // Waits for the second sheet to load and for the matrix to move up.
        runMainLooperUntil(5_000, 100) { translation(thumbnail).second < 0f }
        assertTrue(server.calls().contains("GET /media/sprite-1001-1.png -> 200"))
        // Tile 6 is row 1, column 0 of sheet 1, so the shift is (0, -1 × height), which implies
        // one tile row fills the view's height.
        assertEquals(0f to -thumbnail.height.toFloat(), translation(thumbnail))
    }
}
