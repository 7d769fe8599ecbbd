/*
 * Checks the two thumbnail providers that create returns: for a VOD, the tile holding a position
 * is cut out of its sprite sheet, and for a live, the thumbnail of the largest size is loaded and
 * kept for the rest of the same second. The fake loader records each source it is asked for. It
 * then either reports the failure that is set or returns a fresh 32x18 sheet of four coloured
 * tiles, so a bitmap's pixel colour tells which tile was cut. The thumbnail helper relies on the
 * provider calling back before loadThumbnail returns.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.naver.prismplayer.CaptionTrack
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.MediaExtras
import com.naver.prismplayer.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The thumbnail providers the factory gives: a VOD's tile cut out of the sprite sheet its position falls in, a live's
 * thumbnail of its largest size kept once loaded.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThumbnailProviderTest {
    /**
     * Indexed by row * 2 + column, so the tiles run red, green (top) and blue, yellow (bottom).
     */
    private val colours = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
    /**
     * Every source the loader was asked for, in order; a kept live thumbnail shows up as a missing
     * entry.
     */
    private val loaded = mutableListOf<String>()
    /**
     * While set, the loader calls back with this exception and no bitmap, without drawing a sheet.
     */
    private var failure: Exception? = null

    /** Each sheet: 2x2 tiles of 16x9, red, green, blue, yellow. */
    private val loader = object : DialogItem {
        override fun loadBitmap(source: String, callback: (Bitmap?, Exception?) -> Unit) {
            loaded += source
            failure?.let { return callback(null, it) }
            val sheet = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888)
            // For example, pixel (20, 10) gives 10 / 9 * 2 + 20 / 16 = 2 + 1 = 3, which is yellow.
            for (x in 0 until 32) for (y in 0 until 18) sheet.setPixel(x, y, colours[y / 9 * 2 + x / 16])
            callback(sheet, null)
        }
    }

    /**
     * The callback must have run by the time loadThumbnail returns; otherwise result!! throws.
     */
    private fun thumbnail(provider: ThumbnailProvider, media: MediaItem, position: Long): Pair<Bitmap?, Exception?> {
        var result: Pair<Bitmap?, Exception?>? = null
        provider.loadThumbnail(media, position) { bitmap, e -> result = bitmap to e }
        return result!!
    }

    @Test
    fun aVodsTileIsCutOutOfItsSheet() {
        // 250 ms a tile and four tiles a sheet: 1500 ms is tile 6, which is sheet 6 / 4 = 1 at
        // index 6 % 4 = 2, the bottom left, which is blue.
        val sprite = CaptionTrack(listOf(Uri.parse("http://s/0.png"), Uri.parse("http://s/1.png")), 2, 2, 16, 9, 250L)
        val media = MediaItem(seekThumbnail = sprite)
        val provider = create(loader)
        assertTrue(provider is VodThumbnailProvider)

        val (tile, _) = thumbnail(provider, media, 1500L) // the 7th tile: the second sheet's third
        assertEquals("http://s/1.png", loaded.last())
        assertEquals(16, tile!!.width)
        // (8, 4) is the middle of a 16x9 tile, away from any edge.
        assertEquals(Color.BLUE, tile.getPixel(8, 4))
        // 300 ms gives tile 1, the first sheet's top right, which is green.
        assertEquals(Color.GREEN, thumbnail(provider, media, 300L).first!!.getPixel(0, 0))
        // 2000 ms gives tile 8, past the last of the 8 tiles (0 to 7).
        assertTrue(thumbnail(provider, media, 2000L).second is IndexOutOfBoundsException)
        // A media without a seek thumbnail is an error, not an empty result.
        assertTrue(thumbnail(provider, MediaItem(), 0L).second is IllegalStateException)
    }

    @Test
    fun aLivesThumbnailOfTheLargestSizeIsLoadedOnce() {
        // The {t} in the URL is replaced by the position's whole seconds: 5400 ms gives 5.
        fun live(size: Int) = LiveThumbnail("http://t/$size/{t}.jpg", size, 1L, "{t}", emptyMap())
        // The sizes are out of order, so picking 640 shows the choice goes by size and not by list
        // position.
        val media = MediaItem(isLive = true, mediaExtras = MediaExtras(thumbnails = listOf(live(160), live(640), live(320))))
        val provider = create(loader, isLive = true)

        failure = Exception("offline")
        // A failed load is not kept: the next call, in the same second, asks for the same URL
        // again.
        assertEquals(failure, thumbnail(provider, media, 5_000L).second)
        failure = null
        assertEquals(Color.RED, thumbnail(provider, media, 5_400L).first!!.getPixel(0, 0))
        thumbnail(provider, media, 5_900L) // the same second: kept
        thumbnail(provider, media, 6_000L)
        // Three loads: 5000 ms fails, 5400 ms is retried, 5900 ms reuses the kept bitmap, and 6000
        // ms starts a new second.
        assertEquals(listOf("http://t/640/5.jpg", "http://t/640/5.jpg", "http://t/640/6.jpg"), loaded)
    }
}
