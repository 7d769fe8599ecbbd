package com.garnotra.ec.dev

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import com.naver.prismplayer.VodSource
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.DialogItem
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.create
import com.naver.prismplayer.ui.thumbnail.SpriteThumbnail
import com.naver.prismplayer.ui.thumbnail.ThumbnailProvider
import com.squareup.picasso.Picasso
import com.naver.prismplayer.ui.component.SeekThumbnailImageView
import com.naver.prismplayer.ui.component.viewgroup.SeekingLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * RunApp's `seek VOD_ID MS`: a player view with the seek preview and its thumbnail plays the VOD from the media-API
 * stand-in, then a seek to MS: the preview shows, with the tile of that position from the VOD's sprite sheets.
 */
object PlaySeek {
    private val picasso by lazy {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.garnotra.ec.com.squareup.picasso")
    }

    @JvmStatic
    fun seek(activity: Activity, id: String, position: Int) {
        picasso
        val view = PrismPlayerView(activity)
        val preview = SeekingLayout(activity).also { view.addView(it, FrameLayout.LayoutParams(200, 100)) }
        val thumbnail = SeekThumbnailImageView(activity).also { preview.addView(it, ViewGroup.LayoutParams(32, 18)) }
        val seekBar = SeekBar(activity).also { view.addView(it, FrameLayout.LayoutParams(1000, 50)) }
        (activity.window.decorView as ViewGroup).addView(view)
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        view.player = player
        player.load(VodSource(id, "runapp"))
        idleUntil(stepMs = 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        println("  player ${player.state}, sprite sheets ${view.uiContext.sprites.value.flatMap { it.imageUris }}")
        idleUntil(stepMs = 100) { thumbnail.drawable != null }
        seekBar.max = player.duration.toInt()
        view.uiContext.notifyListeners { onProgressChanged(seekBar, position, true, false) }
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 600)
        val sheet = thumbnail.tag
        val values = FloatArray(9)
        // the sheet loads through Picasso's threads
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        thumbnail.imageMatrix.getValues(values)
        val left = -values[Matrix.MTRANS_X] / values[Matrix.MSCALE_X] + 0f
        val top = -values[Matrix.MTRANS_Y] / values[Matrix.MSCALE_Y] + 0f
        println("  seek to $position ms: preview ${if (preview.visibility == View.VISIBLE) "shown" else "hidden"}, thumbnail sheet $sheet, tile at ($left, $top)")
        focus.release()
        (activity.window.decorView as ViewGroup).removeView(view)
    }

    /**
     * RunApp's `thumbnail VOD_ID MS`: the VOD's seek thumbnail at MS through the player's thumbnail providers, as a
     * host gives them an image loader (here Picasso's): the factory's provider for the media cuts the tile out of its
     * sheet, and the sprite thumbnail tells the sheet it loads and the tile it highlights.
     */
    @JvmStatic
    fun thumbnail(activity: Activity, id: String, position: Long) {
        picasso
        PrismPlayerView(activity) // hands the player its application
        val focus = PlayerFocus.acquire(100)
        val player = focus.player!!
        player.load(VodSource(id, "runapp"))
        idleUntil(stepMs = 100) { player.state == Player.State.PAUSED || player.state == Player.State.ERROR }
        val media = player.media ?: return println("  player ${player.state}").also { focus.release() }
        val loader = object : DialogItem {
            override fun loadBitmap(source: String, callback: (Bitmap?, Exception?) -> Unit) {
                Thread { runCatching { Picasso.get().load(source).get() }.let { callback(it.getOrNull(), it.exceptionOrNull() as? Exception) } }.start()
            }
        }
        val provider = create(loader, media.isLive)
        var tile: Bitmap? = null
        provider.loadThumbnail(media, position) { bitmap, e -> tile = bitmap; e?.let { println("  thumbnail failed: $it") } }
        idleUntil(stepMs = 100) { tile != null }
        println("  ${provider.javaClass.simpleName}: tile ${tile?.width}x${tile?.height}, colour #%06X".format(tile?.getPixel(0, 0)?.and(0xFFFFFF)))
        val sprite = SpriteThumbnail()
        var highlight: RectF? = null
        sprite.listener = object : ThumbnailProvider.Listener {
            override fun onBitmapLoaded(bitmap: Bitmap?, isNew: Boolean) = println("  sprite sheet loaded: ${bitmap?.width}x${bitmap?.height}")
            override fun onBitmapFailed(e: Exception?) = println("  sprite sheet failed: $e")
            override fun onHighlight(rect: RectF, isFirst: Boolean) { highlight = rect }
        }
        sprite.setMedia(media) // at 0 ms: its first tile
        idleUntil(stepMs = 100) { sprite.loaded && highlight != null }
        highlight = null
        sprite.position = position
        idleUntil(stepMs = 100) { highlight != null }
        println("  SpriteThumbnail at $position ms: interval ${sprite.intervalMillis} ms, tile ${highlight?.toShortString()}")
        focus.release()
    }
}
