/*
 * Loads live-stream thumbnails for seek-preview positions through Picasso and passes each loaded
 * bitmap to successCallback. updateSeekPreview turns a seek-bar offset into a second value
 * relative to the player's current position and calls loadThumbnail. loadThumbnail first reuses
 * the target cached for that exact second, then one cached within the touch window, and otherwise
 * starts a new request. Pending targets wait in requestTargets until a bitmap arrives, then move
 * into the LRU PositionCache keyed by second.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.collection.LruCache
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.UiContext
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Width in seconds of the window in which a cached target may be reused; updateSeekPreview
 * replaces it with a value in 2..30.
 */
private const val DEFAULT_TOUCH_TIME_SECOND = 1

/**
 * Live thumbnail 을 비동기로 이미지를 받아옵니다. 캐시된 이미지를 보여줍니다.
 */
class LiveThumbnailLoader(
    private val uiContext: UiContext,
    private val liveThumbnail: LiveThumbnail,
    private val successCallback: (Bitmap) -> Unit
) {

    /**
     * LRU of loaded targets keyed by second, sized 100 until updateSeekPreview resizes it;
     * positions records every inserted key in insertion order for the window search.
     */
    inner class PositionCache : LruCache<Int, Target>(100) {

        internal val positions: ArrayList<Int> = arrayListOf()

        fun putTarget(position: Int, target: Target) {
            positions.add(position)
            put(position, target)
        }

        fun clear() {
            positions.clear()
            evictAll()
        }
    }

    companion object {
        const val TAG = "LiveThumbnailLoader"
    }

    private val cache = PositionCache()
    /**
     * Targets still waiting for a bitmap, keyed by second; a second found here is not requested
     * twice.
     */
    private val requestTargets = ConcurrentHashMap<Int, Target>()
    var touchTimeSecond = DEFAULT_TOUCH_TIME_SECOND
    var seekInitialPosition: Long = 0

    private fun getCurrentPosition() = uiContext.player?.position ?: 0L

    /**
     * position is a second value passed to toUri; isPositive picks which side of it the reuse
     * window covers.
     */
    fun loadThumbnail(position: Int, isPositive: Boolean) {
        val cachedTarget = cache.get(position)
        if (cachedTarget != null) {
            Picasso.get().load(liveThumbnail.toUri(position)).into(cachedTarget)
            return
        }

        // Reuse a cached target whose position lies within the touch window
        cache.positions.firstOrNull { cachedPosition ->
            val positionStart = if (isPositive) position - touchTimeSecond else position
            val positionEnd = if (isPositive) position else position + touchTimeSecond
            cachedPosition in positionStart..positionEnd
        }?.let {
            cache.get(it)?.let { target ->
                Picasso.get().load(liveThumbnail.toUri(position)).into(target)
            }
        }

        if (requestTargets.containsKey(position)) return

        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                if(bitmap == null) return

                cache.putTarget(position, this)

                // When a pending position loads, every pending request is cancelled and removed
                // before the callback runs.
                if (requestTargets.containsKey(position)) {
                    for (request in requestTargets.entries) {
                        requestTargets.remove(request.key)?.let {
                            Picasso.get().cancelRequest(it)
                        }
                    }
                }
                successCallback(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                Logger.e(TAG, "onBitmapFailed target uri = ${liveThumbnail.toUri(position)}, e = ${e?.message}")
                ViewerLogger.logError(TAG, "onBitmapFailed target uri = ${liveThumbnail.toUri(position)}, e = ${e?.message}", e)
            }
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }

        requestTargets[position] = target
        Picasso.get().load(liveThumbnail.toUri(position)).into(target)
    }

    fun updateSeekPreview(seekBarWidth: Int, position: Int, isInitial: Boolean) {
        if (!isInitial) {
            val duration = uiContext.player?.duration?.takeIf { it > 0 } ?: return
            // A 600000 ms duration on a 100 px bar gives 6000 ms per pixel, so 6 seconds per touch
            // step.
            touchTimeSecond = TimeUnit.MILLISECONDS.toSeconds(duration / seekBarWidth).toInt().coerceIn(2..30)
            seekInitialPosition = position.toLong()
            requestTargets.clear()
            cache.resize(duration.toInt() / touchTimeSecond)
        }

        // With position 5000 ms and seekInitialPosition 2000 ms this is 3, so a player at 60000 ms
        // loads second 63.
        val differenceSecond = ((position - seekInitialPosition) / 1_000).toInt()
        if (differenceSecond > 0)
            differenceSecond.coerceAtLeast(differenceSecond)
        else
            differenceSecond.coerceAtMost(-differenceSecond)

        loadThumbnail((getCurrentPosition() / 1_000 + differenceSecond).toInt(), differenceSecond > 0)
    }

    /**
     * Empties both the key list and the LRU entries.
     */
    fun clearCache() = cache.clear()
}
