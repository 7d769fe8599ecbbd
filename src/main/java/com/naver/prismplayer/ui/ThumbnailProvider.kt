package com.naver.prismplayer.ui

import android.graphics.Bitmap
import com.naver.prismplayer.MediaItem

/**
 * The image loader the host hands to the thumbnail providers ([create]): loads the image at [source] and calls back
 * with the bitmap, or the error that stopped it.
 */
interface DialogItem {
    fun loadBitmap(source: String, callback: (bitmap: Bitmap?, error: Exception?) -> Unit)
}

/**
 * Gives the seek thumbnail of a media at a position, its images loaded through [imageLoader]: a live's by
 * [LruThumbnailProvider], a VOD's by [VodThumbnailProvider] ([create] picks one).
 */
abstract class ThumbnailProvider(protected val imageLoader: DialogItem) {
    abstract fun loadThumbnail(media: MediaItem, position: Long, callback: (bitmap: Bitmap?, error: Exception?) -> Unit)
}

/**
 * A VOD's thumbnail: the tile of [position] from the media's sprite sheets, the sheet it falls in loaded and the
 * tile cut out of it.
 */
class VodThumbnailProvider(imageLoader: DialogItem) : ThumbnailProvider(imageLoader) {
    override fun loadThumbnail(media: MediaItem, position: Long, callback: (bitmap: Bitmap?, error: Exception?) -> Unit) {
        val sprite = media.thumbnailInfo.sprite
            ?: return callback(null, IllegalStateException("no seek thumbnails"))
        val tile = (position / sprite.tileIntervalMillis).toInt()
        val perSheet = sprite.columns * sprite.rows
        val sheet = sprite.urls.getOrNull(tile / perSheet)
            ?: return callback(null, IndexOutOfBoundsException("no sprite sheet at $position ms"))
        imageLoader.loadBitmap("$sheet") { bitmap, e ->
            val index = tile % perSheet
            callback(bitmap?.let {
                Bitmap.createBitmap(it, index % sprite.columns * sprite.tileWidth, index / sprite.columns * sprite.tileHeight, sprite.tileWidth, sprite.tileHeight)
            }, e)
        }
    }
}
