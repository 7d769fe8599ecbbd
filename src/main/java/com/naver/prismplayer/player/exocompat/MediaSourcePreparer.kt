/*
 * Loads track information for a progressive media URI and reports the TrackBundle or the error to
 * a callback on the main scheduler. Subscribing the Single on the io scheduler releases any
 * earlier holder, then builds, prepares and stores a new MediaSourceHolder. Success, error,
 * timeout and disposal each post a release, so the holder is freed after every outcome.
 */
package com.naver.prismplayer.player.exocompat

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.upstream.CacheUpstreamFactory
import com.naver.prismplayer.scheduler.Scheduler
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.CancelableDisposable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class MediaSourcePreparer(
    context: Context = PrismPlayer.configuration.application.applicationContext,
    private val timeoutMs: Long = DEFAULT_TIMEOUT_MS
) {

    companion object {
        const val DEFAULT_TIMEOUT_MS = 15_000L
    }

    /**
     * At most one holder is kept; each new preparation first releases whichever holder is stored.
     */
    private var holder: MediaSourceHolder? = null

    private val dataSourceFactory by lazy {
        CacheUpstreamFactory.create(context)
    }

    fun loadTrackBundle(uri: Uri, callback: (TrackBundle?, Throwable?) -> Unit): Cancelable {
        val disposable = prepareMediaSourceHolder(uri)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.main())
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .doOnDispose { scheduleRelease() }
            .subscribe({
                scheduleRelease()
                callback(it, null)
            }, {
                scheduleRelease()
                callback(null, it)
            })
        // Cancelling disposes the subscription, which runs doOnDispose and so still schedules a
        // release.
        return CancelableDisposable(disposable)
    }

    private fun prepareMediaSourceHolder(uri: Uri) = Single.create<TrackBundle> { emitter ->
        if (emitter.isDisposed) {
            return@create
        }
        release()

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        // The first argument is trimOnReset, set to true; the second is the allocation size per
        // segment, 65536 bytes (64 KiB).
        val allocator = DefaultAllocator(true, 65536)
        val holder = MediaSourceHolder(mediaSource, allocator, object : MediaSourceHolder.Listener {
            override fun onPrepared(trackBundle: TrackBundle) {
                // Drops late results once the subscriber has disposed, for example after a timeout
                // or a cancel.
                if (emitter.isDisposed) {
                    return
                }
                emitter.onSuccess(trackBundle)
            }

            override fun onError(error: Throwable) {
                if (emitter.isDisposed) {
                    return
                }
                emitter.onError(error)
            }
        })
        holder.prepare()
        this.holder = holder
    }

    private fun scheduleRelease() {
        Scheduler.post {
            release()
        }
    }

    private fun release() {
        holder?.release()
        holder = null
    }
}
