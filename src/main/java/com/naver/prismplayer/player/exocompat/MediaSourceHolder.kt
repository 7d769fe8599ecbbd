package com.naver.prismplayer.player.exocompat

import android.os.Handler
import android.os.HandlerThread
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.naver.prismplayer.player.quality.TrackBundle
import java.io.IOException

/**
 * Prepares a [mediaSource] and its first period apart from a player, on a thread of its own, and tells its [listener]
 * the period's tracks ([toQualityGroup]) or the error that stopped it; [release] gives everything up.
 */
internal class MediaSourceHolder(
    private val mediaSource: MediaSource,
    private val allocator: Allocator,
    private val listener: Listener
) {
    interface Listener {
        fun onPrepared(trackBundle: TrackBundle)

        fun onError(error: Throwable)
    }

    private val thread = HandlerThread("MediaSourceHolder").apply { start() }
    private val handler = Handler(thread.looper)
    private var period: MediaPeriod? = null
    private var done = false

    private val caller = MediaSource.MediaSourceCaller { source, timeline ->
        if (period != null || timeline.isEmpty) return@MediaSourceCaller
        val id = MediaSource.MediaPeriodId(timeline.getUidOfPeriod(0))
        period = source.createPeriod(id, allocator, 0).also { it.prepare(callback, 0) }
    }

    private val callback = object : MediaPeriod.Callback {
        override fun onPrepared(mediaPeriod: MediaPeriod) {
            done = true
            listener.onPrepared(toQualityGroup(mediaPeriod.trackGroups))
        }

        override fun onContinueLoadingRequested(source: MediaPeriod) = Unit
    }

    /** Until the tracks are known, the source's or period's error is looked for every 100 ms. */
    private val errorCheck = object : Runnable {
        override fun run() {
            if (done) return
            try {
                mediaSource.maybeThrowSourceInfoRefreshError()
                period?.maybeThrowPrepareError()
                handler.postDelayed(this, 100)
            } catch (e: IOException) {
                done = true
                listener.onError(e)
            }
        }
    }

    fun prepare() {
        handler.post {
            mediaSource.prepareSource(caller, null, PlayerId.UNSET)
            handler.postDelayed(errorCheck, 100)
        }
    }

    fun release() {
        handler.post {
            done = true
            period?.let { mediaSource.releasePeriod(it) }
            mediaSource.releaseSource(caller)
            thread.quit()
        }
    }
}
