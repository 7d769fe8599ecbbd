/*
 * Keeps one process-wide media cache and preloads the start of media into it ahead of playback. A
 * source is first resolved to a media item off the main thread. A stream is then chosen by
 * resolution and handed to a shared Preloader, which writes through a cache-backed data source.
 * Pausing is tracked two ways: a manual flag set by pause and resume, and a counter raised by each
 * CacheLoadingListener while its player loads or buffers; the loader resumes only when both are
 * clear. The cache is created lazily, and reinitialize releases it so the next use rebuilds it
 * with new settings.
 */
package com.naver.prismplayer.player

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.exoplayer.preloader.Preloader
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.player.upstream.CacheUpstreamFactory
import com.naver.prismplayer.utils.TaggedCompositeDisposable
import com.naver.prismplayer.utils.io as ioToMainSingle
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object PlayerCache {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; the total limit given to cache creation and to each
     * preload factory.
     */
    const val DEFAULT_MAX_CACHE_SIZE = 100 * 1024 * 1024L

    const val DEFAULT_MAX_CACHE_SIZE_PER_CONTENT = 20 * 1024 * 1024L

    const val DEFAULT_CACHE_FILE_SIZE = 2 * 1024 * 1024L

    /**
     * The default rate divides 750000 and the result is truncated to Long; at a rate of 1.0 this
     * is 750000.
     */
    val DEFAULT_VIDEO_BITRATE =
            (750000L / PlaybackParams.DEFAULT_PLAYBACK_RATE).toLong()

    /**
     * cacheDir and maxCacheSizePerContent are read only when the cache is created, so later
     * changes need reinitialize; maxCacheSize and maxCacheFileSize are also read on each preload
     * or factory call.
     */
    @JvmStatic
    var cacheDir: File? = null
    @JvmStatic
    var maxCacheSize = DEFAULT_MAX_CACHE_SIZE
    @JvmStatic
    var maxCacheSizePerContent = DEFAULT_MAX_CACHE_SIZE_PER_CONTENT
    @JvmStatic
    var maxCacheFileSize = DEFAULT_CACHE_FILE_SIZE
    /**
     * Volatile so the unlocked first read in getOrCreateCache sees a cache published by another
     * thread.
     */
    @Volatile
    internal var cache: Cache? = null

    private val loader = Preloader()
    /**
     * Pending source loads, tagged by content ID so that cancel can remove them.
     */
    private val disposables = TaggedCompositeDisposable()
    private val forcePaused = AtomicBoolean(false)
    /**
     * Number of CacheLoadingListeners currently in a loading or buffering state.
     */
    private val pauseCount = AtomicInteger(0)

    /**
     * 지정한 [MediaSource2]의 데이터를 [position]부터 [resolution] 화질로 [duration] 동안
     * [videoBitrate]로 프리로드 합니다.
     * @return 캐시 아이템의 key를 반환합니다
     */
    @JvmStatic
    @JvmOverloads
    fun preloadSourceWithInterceptors(context: Context, source: MediaSource2, position: Long = 0,
                                      resolution: Int = 0,
                                      duration: Long = 3000,
                                      videoBitrate: Long = DEFAULT_VIDEO_BITRATE,
                                      dataInterceptors: List<DataInterceptor>? = null): String? =
            preloadSourceWithCallback(context, source, position, resolution, duration, videoBitrate,
                    dataInterceptors) { }

    @VisibleForTesting
    internal fun preloadSourceWithCallback(context: Context, source: MediaSource2,
                                  position: Long = 0, resolution: Int = 0,
                                  duration: Long = 3000,
                                  videoBitrate: Long = DEFAULT_VIDEO_BITRATE,
                                  dataInterceptors: List<DataInterceptor>? = null,
                                  onLoaded: (cacheId: String?) -> Unit): String? {
        // The content ID is returned at once and is also the tag for the pending load; the cache
        // key only reaches the caller later, through onLoaded.
        val contentId = source.contentId
        val mediaLoader = Player.factory.mediaLoader
        val disposable = CacheDisposable()
        // A load error goes to the empty handler, so onLoaded never runs for it.
        disposable.disposable = mediaLoader.load(source)
                .ioToMainSingle()
                .subscribe({ media ->
                    val cacheId = preloadMediaWithInterceptors(context, media, position, resolution, duration,
                            videoBitrate, dataInterceptors)
                    // Storing the key lets disposing this wrapper also cancel the preload started
                    // under it.
                    disposable.id = cacheId
                    onLoaded(cacheId)
                }, { })
        disposables.addWithTag(contentId, disposable)
        return contentId
    }

    @JvmStatic
    fun pause() {
        // getAndSet makes repeated pause calls pause the loader only once.
        if (!forcePaused.getAndSet(true)) {
            loader.pause()
        }
    }

    @JvmStatic
    fun resume() {
        // Clearing the flag resumes nothing while a listener still holds a pause; the last
        // releasePause resumes the loader instead.
        if (forcePaused.getAndSet(false) && pauseCount.get() == 0) {
            loader.resume()
        }
    }

    @JvmStatic
    @Synchronized
    internal fun removeCacheEntries(id: String) {
        // Without a cache there is nothing to remove.
        val cache = cache ?: return
        // Keys are matched by the content ID parsed from each key, so every span of every key for
        // that content is removed.
        cache.keys
                .filter { CacheKeys.getContentIdFromPath(it) == id }
                .forEach {
                    cache.getCachedSpans(it)
                            .forEach { cache.removeSpan(it) }
                }
    }

    @JvmStatic
    fun cancel(id: String) {
        // Disposing a CacheDisposable calls back into cancel with its cache key, so cancelling by
        // content ID also reaches the preload started under that key.
        disposables.deleteByTag(id)
        loader.cancel(id)
    }

    @JvmStatic
    fun deleteCacheDir(context: Context) {
        // Resolves the same directory the cache uses: the configured one, or the default
        // subfolder.
        resolveCacheDir(context).deleteRecursively()
    }

    @JvmStatic
    fun reinitialize(context: Context, cacheDir: File? = null, maxCacheSize: Long = DEFAULT_MAX_CACHE_SIZE,
                     maxCacheSizePerContent: Long = DEFAULT_MAX_CACHE_SIZE_PER_CONTENT,
                     maxCacheFileSize: Long = DEFAULT_CACHE_FILE_SIZE,
                     onCacheInitialized: (() -> Unit)? = null) {
        // Releasing and clearing first makes getOrCreateCache build a fresh cache from the fields
        // assigned below; any setting not passed falls back to its default.
        cache?.release()
        cache = null

        PlayerCache.cacheDir = cacheDir
        PlayerCache.maxCacheSize = maxCacheSize
        PlayerCache.maxCacheSizePerContent = maxCacheSizePerContent
        PlayerCache.maxCacheFileSize = maxCacheFileSize
        getOrCreateCache(context, onCacheInitialized)
    }

    @Synchronized
    @JvmStatic
    fun isCached(cacheKey: String): Boolean =
            cache?.isCached(cacheKey, 0, 1) ?: false

    @JvmStatic
    @JvmOverloads
    fun preloadMediaWithInterceptors(context: Context, media: MediaItem, position: Long = 0,
                                     resolution: Int = 0, duration: Long = 3000,
                                     videoBitrate: Long = DEFAULT_VIDEO_BITRATE,
                                     dataInterceptors: List<DataInterceptor>? = null): String? {
        val cacheKey = media.mediaMeta.cacheKey
        // Media without a cache key is not preloaded, and null is returned.
        if (cacheKey != null) {
            val applicationContext = context.applicationContext
            val selectedStream = VideoQualitySelector.selectStream(media.streams, resolution)
            val cacheUpstreamFactory = CacheUpstreamFactory.create(
                    context = applicationContext,
                    null,
                    sourceId = selectedStream.id,
                    resolution = resolution,
                    bitrate = videoBitrate,
                    cacheKey = cacheKey,
                    cacheWrite = true,
                    dataCacheWrite = true,
                    dataInterceptors = dataInterceptors,
                    usingWebVtt = selectedStream.usingWebVtt,
                    customTags = media.customTags.toList()
            )
            // The cache is created here if needed, and the factory is capped by the current
            // maxCacheSize.
            val dataSpec = Preloader.createPreloadDataSourceFactory(getOrCreateCache(applicationContext),
                    cacheUpstreamFactory, cacheKey, maxCacheSize)
            // The preload is keyed by the cache key, the same key loader.cancel and the returned
            // value use.
            loader.preload(cacheKey, selectedStream.uri, position, duration, dataSpec)

            return cacheKey
        }
        return null
    }

    internal fun acquirePause() {
        // Only the 0 to 1 step pauses; with two players buffering the count is 2 and the loader
        // was paused once.
        if (pauseCount.getAndIncrement() == 0) {
            loader.pause()
        }
    }

    internal fun releasePause() {
        val count = pauseCount.get()
        // When the count is already zero, the decrement is skipped and the loader is still
        // resumed unless manually paused, so an unmatched release never drives the count negative.
        if ((count == 0 || pauseCount.decrementAndGet() == 0) && !forcePaused.get()) {
            loader.resume()
        }
    }

    /**
     * Wraps a playback upstream with the shared cache; allowWrite false reads from the cache
     * without storing.
     */
    internal fun createCacheUpstreamFactory(context: Context, id: String,
                                   upstreamFactory: DataSource.Factory, allowWrite: Boolean = true): DataSource.Factory =
            Preloader.createCacheDataSourceFactory(getOrCreateCache(context),
                    upstreamFactory, id, allowWrite,
                    maxCacheFileSize)

    @VisibleForTesting
    internal fun getOrCreateCache(context: Context, onCacheInitialized: (() -> Unit)? = null): Cache {
        // If the field is still null after taking the lock, this thread creates the cache;
        // otherwise it reuses the one another thread published.
        var cache = cache
        // The callback is passed only to Preloader.createCache, so it runs for the cache creation.
        if (cache == null) {
            synchronized(this) {
                cache = PlayerCache.cache
                if (cache == null) {
                    cache = Preloader.createCache(context, resolveCacheDir(context), maxCacheSize,
                            maxCacheSizePerContent, onCacheInitialized)
                    PlayerCache.cache = cache
                }
            }
        }
        // Both branches leave cache non-null here.
        return cache!!
    }

    private fun resolveCacheDir(context: Context) =
            cacheDir ?: File(context.cacheDir, "prismplayer_cache")

    /**
     * Pairs the source-load subscription with the cache key it produced, so one dispose stops
     * both.
     */
    private class CacheDisposable : Disposable {
        var id: String? = null
        var disposable: Disposable? = null
        private val disposed = AtomicBoolean(false)

        override fun dispose() {
            // compareAndSet makes dispose act once; before the media loads, id is null and only
            // the subscription is disposed.
            if (disposed.compareAndSet(false, true)) {
                disposable?.dispose()
                id?.let { cancel(it) }
            }
        }

        override fun isDisposed(): Boolean = disposed.get()
    }

    /** [CacheLoadingListener] as the player's setup adds it (PlayerSetupListener). */
    typealias EventListener = CacheLoadingListener

    class CacheLoadingListener : PlayerEventListener2 {
        /**
         * Makes each listener add at most one to pauseCount, however many buffering states arrive
         * in a row.
         */
        private var paused = false

        override fun onStateChanged(state: Player.PlayerState2) {
            // BUFFERING followed by READY, for example, acquires once and then releases once.
            when (state) {
                Player.PlayerState2.LOADING,
                Player.PlayerState2.INITIAL_BUFFERING,
                Player.PlayerState2.BUFFERING -> onBufferingStart()
                else -> onBufferingEnd()
            }
        }

        private fun onBufferingStart() {
            if (!paused) {
                paused = true
                acquirePause()
            }
        }

        private fun onBufferingEnd() {
            if (paused) {
                paused = false
                releasePause()
            }
        }
    }
}
