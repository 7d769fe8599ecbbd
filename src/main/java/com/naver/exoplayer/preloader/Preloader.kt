package com.naver.exoplayer.preloader

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.naver.exoplayer.cache.createCacheKeyFactory
import com.naver.exoplayer.cache.getDatabaseProvider
import com.naver.exoplayer.preloader.downloader.HlsPlaylistDownloader
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Fetches media into the player's cache ahead of playback: one preload at a time, an HLS stream's
 * clip through [HlsPlaylistDownloader], any other stream whole; [pause] holds the running and
 * queued preloads until [resume].
 */
class Preloader {
    private val jobs = ConcurrentHashMap<String, Downloader>()
    private val jobExecutor = Executors.newSingleThreadExecutor { Thread(it, "PreloadJob").apply { isDaemon = true } }
    private val lock = Object()
    @Volatile
    private var paused = false

    /**
     * Preloads the media [id]'s stream at [uri] from [startPositionMs] for [durationMs] through
     * [cacheDataSourceFactory]; a new preload of the same id replaces the old one.
     */
    fun preload(id: String, uri: Uri, startPositionMs: Long, durationMs: Long,
                cacheDataSourceFactory: CacheDataSource.Factory) {
        val downloader = if (Util.inferContentType(uri) == C.CONTENT_TYPE_HLS) {
            HlsPlaylistDownloader.create(PreloadSource(id, uri, startPositionMs, durationMs, cacheDataSourceFactory))
        } else {
            // The whole stream, under the media's key.
            ProgressiveDownloader(MediaItem.Builder().setUri(uri).setCustomCacheKey(id).build(),
                    cacheDataSourceFactory, defaultExecutor())
        }
        jobs.put(id, downloader)?.cancel()
        jobExecutor.execute {
            try {
                if (jobs[id] === downloader) {
                    awaitResumed()
                    downloader.download { _, _, _ -> awaitResumed() }
                }
            } catch (e: Throwable) {
                Log.w(TAG, "preload $id: ${e.toPreloadState()}", e)
            } finally {
                jobs.remove(id, downloader)
            }
        }
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        synchronized(lock) {
            paused = false
            lock.notifyAll()
        }
    }

    fun cancel(id: String) {
        jobs.remove(id)?.cancel()
    }

    private fun awaitResumed() {
        synchronized(lock) {
            while (paused) {
                lock.wait()
            }
        }
    }

    companion object {
        private const val TAG = "Preloader"

        private val executor: Executor by lazy {
            Executors.newSingleThreadExecutor { Thread(it, "Preloader").apply { isDaemon = true } }
        }

        /**
         * The one background thread preloads download their segments on.
         */
        @JvmStatic
        fun defaultExecutor(): Executor = executor

        /**
         * The player's preloading cache in [dir], least recently used entries evicted past
         * [maxCacheSize].
         */
        @JvmStatic
        fun createCache(context: Context, dir: File, maxCacheSize: Long, maxCacheSizePerContent: Long,
                        onCacheInitialized: (() -> Unit)?): Cache =
                SimpleCache(dir, LeastRecentlyUsedCacheEvictor(maxCacheSize), getDatabaseProvider(context))
                        .also { onCacheInitialized?.invoke() }

        /**
         * Reads [id]'s data through [cache], fetching what it lacks from [upstreamFactory] and, if
         * [allowWrite], writing it to the cache in files of [maxCacheFileSize] bytes.
         */
        @JvmStatic
        fun createCacheDataSourceFactory(cache: Cache, upstreamFactory: DataSource.Factory, id: String,
                                         allowWrite: Boolean, maxCacheFileSize: Long): CacheDataSource.Factory =
                CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setCacheKeyFactory(createCacheKeyFactory(id))
                        .setCacheWriteDataSinkFactory(if (allowWrite) {
                            CacheDataSink.Factory().setCache(cache).setFragmentSize(maxCacheFileSize)
                        } else {
                            null
                        })

        /**
         * What a preload of [cacheKey] writes into [cache] through.
         */
        @JvmStatic
        fun createPreloadDataSourceFactory(cache: Cache, upstreamFactory: DataSource.Factory, cacheKey: String,
                                           maxCacheSize: Long): CacheDataSource.Factory =
                createCacheDataSourceFactory(cache, upstreamFactory, cacheKey, true, maxCacheSize)
    }
}
