/*
 * Serves live thumbnails by playback position: each call picks the largest live thumbnail of the
 * media, builds a source from the position in seconds, and caches loaded bitmaps by that source,
 * starting a fresh cache whenever the chosen thumbnail changes.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.util.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.MediaItem
import java.util.concurrent.TimeUnit

/**
 * an implementation that gets images based on playing time at live
 */
class LruThumbnailProvider(imageLoader: DialogItem) : ThumbnailProvider(imageLoader) {

  companion object {
    private const val CACHE_SIZE = 100
  }

  /**
   * A different thumbnail empties the cache, because cached bitmaps were loaded for the old one;
   * an equal value keeps it.
   */
  private var liveThumbnail: LiveThumbnail? = null
    set(value) {
      if (field == value) return
      field = value
      clearCache()
    }

  // LRUCache<SourceUrl, Bitmap>
  private val cache: LruCache<String, Bitmap> = LruCache(CACHE_SIZE)

  private fun clearCache() {
    cache.evictAll()
  }

  override fun loadThumbnail(
      media: MediaItem,
      position: Long,
      callback: (bitmap: Bitmap?, error: Exception?) -> Unit
  ) {
    // maxByOrNull yields null when the media has no live thumbnails.
    liveThumbnail = media.thumbnailInfo
        .liveThumbnails
        .maxByOrNull { it.sizeHintValue }

    // Position is in milliseconds and is truncated to whole seconds, so 90500 becomes 90.
    val source = liveThumbnail?.toUri2(TimeUnit.MILLISECONDS.toSeconds(position).toInt())
        ?.let { "$it" }
        ?: ""

    var cacheBitmap = cache.get(source)
    if (cacheBitmap != null) {
      callback(cacheBitmap, null)
    } else {
      imageLoader.loadBitmap(source) { loadBitmap, e ->
        if (e == null) {
          // a full cache keeps its size and evicts the eldest entry
          if (cache.size() == cache.maxSize()) {
            cache.resize(CACHE_SIZE)
          }
          cache.put(source, loadBitmap)
        }
        callback(loadBitmap, e)
      }
    }
  }
}
