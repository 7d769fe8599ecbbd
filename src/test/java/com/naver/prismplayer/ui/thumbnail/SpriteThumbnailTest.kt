package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import com.naver.prismplayer.CaptionTrack
import com.naver.prismplayer.MediaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.player.MediaApiServer
import java.time.Duration

/**
 * A media of parts: the sprite thumbnail takes the sprite of the part a position falls in (past its start on the
 * timeline) and highlights the tile of the position within that part.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpriteThumbnailTest {
    /** The sheets' server: its own, so the shared stand-in the player reads its addresses from stays untouched. */
    private val server = MediaApiServer(null).quiet().start()

    @After
    fun stop() = server.stop()

    /** A sheet of the media API stand-in: 2x2 tiles of 16x9. */
    private fun sheet(name: String) = Uri.parse(server.url() + "/media/sprite-$name-0.png")

    /** Sets [media] on a new sprite thumbnail and waits for its first sheet: the thumbnail, the loaded widths, the highlights. */
    private fun load(media: MediaItem): Triple<SpriteThumbnail, MutableList<Int>, MutableList<RectF>> {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "test.picasso")
        val loaded = mutableListOf<Int>()
        val highlights = mutableListOf<RectF>()
        val thumbnail = SpriteThumbnail()
        thumbnail.listener = object : ThumbnailProvider.Listener {
            override fun onBitmapLoaded(bitmap: Bitmap?, isNew: Boolean) { loaded += bitmap!!.width }
            override fun onBitmapFailed(e: Exception?) = throw AssertionError(e)
            override fun onHighlight(rect: RectF, isFirst: Boolean) { highlights += rect }
        }
        thumbnail.setMedia(media)
        waitFor(loaded, 1)
        return Triple(thumbnail, loaded, highlights)
    }

    private fun waitFor(loaded: List<Int>, count: Int) = repeat(500) {
        if (loaded.size >= count) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }

    @Test
    fun aPositionTakesItsPartsSpriteFromThePartsStart() {
        val first = CaptionTrack(listOf(sheet("part0")), 2, 2, 16, 9, 250L)
        val second = CaptionTrack(listOf(sheet("part1")), 2, 2, 16, 9, 100L)
        val media = MediaItem(timeline = listOf(0L, 1000L), items = listOf(MediaItem(seekThumbnail = first), MediaItem(seekThumbnail = second)))
        val (thumbnail, loaded, highlights) = load(media)
        assertEquals(RectF(0f, 0f, 16f, 9f), highlights.last())
        thumbnail.position = 1200L // 200 ms into the second part: its third 100 ms tile
        waitFor(loaded, 2)
        assertEquals(listOf(32, 32), loaded)
        assertEquals(RectF(0f, 9f, 16f, 18f), highlights.last())
        assertEquals(1000L, thumbnail.intervalMillis) // the media's own sprite's, none here
    }

    @Test
    fun aPartWithoutASpriteLeavesTheNextPartItsOwn() {
        val first = CaptionTrack(listOf(sheet("part0")), 2, 2, 16, 9, 250L)
        val third = CaptionTrack(listOf(sheet("part1")), 2, 2, 16, 9, 100L)
        val media = MediaItem(timeline = listOf(0L, 1000L, 2000L), items = listOf(MediaItem(seekThumbnail = first), MediaItem(), MediaItem(seekThumbnail = third)))
        val (thumbnail, loaded, highlights) = load(media)
        thumbnail.position = 2200L // 200 ms into the third part, whose sprite is the second one: its third tile
        waitFor(loaded, 2)
        assertTrue(server.calls().contains("GET /media/sprite-part1-0.png -> 200"))
        assertEquals(RectF(0f, 9f, 16f, 18f), highlights.last())
    }
}
