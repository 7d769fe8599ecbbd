/*
 * Loads seek-preview thumbnails for a live stream through Picasso and passes each decoded bitmap
 * to successCallback. updateSeekPosition turns a seek-bar position into a second offset from the
 * live position and calls requestThumbnail. That method first replays a cached Target, then a
 * cached neighbour within touchTimeSecond, and only then starts a download tracked in
 * requestTargets. Successful downloads go into an LRU cache keyed by second, which trackId changes
 * and reset clear.
 */
package com.naver.prismplayer.ui.component

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.collection.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.UiContext
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * LiveThumbnailLoader
 * <p>
 * liveThumbnail을 로딩을 수행한다
 */
internal class LiveThumbnailLoader(
    private val uiContext: UiContext,
    private val liveThumbnail: LiveThumbnail,
    private val successCallback: (Bitmap) -> Unit
) {

    companion object {
        const val TAG = "LiveThumbnailLoader"
    }

    /**
     * Setting a different id clears the cache, because thumbnail URIs depend on it; assigning the
     * same value does nothing.
     */
    var trackId: String? = null
        set(value) {
            if (field != value) {
                field = value
                Logger.debug(TAG, "reset: `trackId`=${trackId}")
                reset()
            }
        }

    private var lastSeekBarWidth = 0
    private var lastPosition = 0
    var seekInitialPosition = 0L

    /**
     * Seconds covered by one seek-bar pixel, clamped to 2..30 in updateSeekPosition; also the
     * width of the nearest-cache search window.
     */
    var touchTimeSecond = 1

    private val livePosition: Long get() = uiContext.player?.position ?: 0L

    private val cache = ThumbnailCache()
    private val requestTargets = ConcurrentHashMap<Int, Target>()

    /**
     * Stores Picasso Targets, not bitmaps, so a cache hit hands the stored Target to Picasso
     * again. positions keeps insertion order for the nearest-position search.
     */
    inner class ThumbnailCache : LruCache<Int, Target>(100) {
        val positions = arrayListOf<Int>()

        fun cacheThumbnail(position: Int, target: Target) {
            positions.add(position)
            put(position, target)
        }

        fun clearAll() {
            positions.clear()
            evictAll()
        }
    }

    private fun loadThumbnail(position: Int, target: Target, reason: String) {
        if (position < 0) return
        val uri = resolveThumbnailUri(position)

        Picasso.get()
            .load(uri)
            .into(target)
    }

    fun requestThumbnail(positionSecond: Int, isPositive: Boolean) {
        // 1. 캐시된것이 있는지 확인함
        val cached = cache.get(positionSecond)
        cached?.run {
            loadThumbnail(positionSecond, this, "cache hit")
            return
        }

        // 2. 이전에 로드된 thumbnail이 있는지 확인
        val range = if (isPositive) {
            // Example: with touchTimeSecond 5 at second 100, a positive move accepts cached
            // seconds 95..100 and a negative one accepts 100..105.
            positionSecond - touchTimeSecond..positionSecond
        } else {
            positionSecond..positionSecond + touchTimeSecond
        }
        cache.positions.firstOrNull { it in range }?.let { closePosition ->
            val nearest = cache.get(closePosition) ?: return@let
            loadThumbnail(closePosition, nearest, "nearest from cache")
        }

        // A download already pending for this second is not started twice.
        if (requestTargets.containsKey(positionSecond)) return

        // 3. 없다면 새로 다운로드
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                bitmap?.let {
                    cache.cacheThumbnail(positionSecond, this)
                    if (requestTargets.containsKey(positionSecond)) {
                        // Once any bitmap arrives, every pending target is removed and its Picasso
                        // request cancelled.
                        requestTargets.entries
                            .mapNotNull { requestTargets.remove(it.key) }
                            .forEach { Picasso.get().cancelRequest(it) }
                    }
                    successCallback(it)
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                Logger.e(
                    TAG,
                    "onBitmapFailed target uri = ${resolveThumbnailUri(positionSecond)}, e = ${e?.message}"
                )
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }

        requestTargets[positionSecond] = target
        loadThumbnail(positionSecond, target, "request")
    }

    /**
     * Uses the track-specific URI only when trackId is non-empty and matches a multi-track entry
     * with no source; otherwise the default thumbnail URI.
     */
    private fun resolveThumbnailUri(position: Int): Uri = trackId?.takeIf {
        it.isNotEmpty() && uiContext.player?.media?.multiTrackSet?.multiTracks?.any { track ->
            track.id == it && track.source == null
        } == true
    }?.let { liveThumbnail.toUri(position, it) } ?: liveThumbnail.toUri(position)

    /**
     * seekBarWidth는 seekbar의 전체 너비
     * position는 현재 위치 값
     */
    fun updateSeekPosition(seekBarWidth: Int, position: Int, isInitial: Boolean) {
        lastSeekBarWidth = seekBarWidth
        lastPosition = position
        if (!isInitial) {
            val duration = uiContext.player?.duration ?: 0L
            // Example: 3,600,000 ms over 600 px gives 6,000 ms per pixel, which is 6 seconds.
            touchTimeSecond =
                TimeUnit.MILLISECONDS.toSeconds(duration / seekBarWidth).toInt().coerceIn(2..30)
            seekInitialPosition = position.toLong()

            // Forgets pending targets without cancelling them, so the same seconds can be
            // requested again.
            requestTargets.clear()

            val cacheSize = duration.toInt() / touchTimeSecond
            // androidx LruCache rejects a non-positive size, so a zero result empties the cache
            // instead.
            if (cacheSize > 0) {
                cache.resize(cacheSize)
            } else {
                cache.clearAll()
            }
        }

        // Seconds moved since the seek began. Example: position 65,000 with an initial 5,000 gives
        // 60, added to the live position in seconds.
        val move = ((position - seekInitialPosition) / 1000).toInt()
        if (move > 0) move.coerceAtLeast(move) else move.coerceAtMost(-move)

        requestThumbnail((livePosition / 1000 + move).toInt(), move > 0)
    }

    fun reset() {
        cache.clearAll()
        lastSeekBarWidth = 0
        lastPosition = 0
    }

    fun reload() {
        val seekBarWidth = lastSeekBarWidth
        val position = lastPosition
        // Passing false recomputes touchTimeSecond and sets seekInitialPosition to the restored
        // position, so the replayed move is 0. A stored width of 0 means nothing was recorded, and
        // nothing is requested.
        reset()
        if (seekBarWidth > 0) {
            updateSeekPosition(seekBarWidth, position, false)
        }
    }
}
