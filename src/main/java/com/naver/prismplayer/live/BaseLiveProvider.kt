/*
 * Base for live-status providers: it runs a start/stop lifecycle, tracks a paused flag and sends
 * status updates to subscribed observers. Subclasses implement onStart and call publish or
 * publishError. The base drops repeated statuses, replays the last status on resume and to new
 * subscribers, and removes cancelled observers on each dispatch. An atomic flag turns repeated
 * start or stop calls into no-ops, and pause/resume hooks run only while started.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable
import androidx.annotation.MainThread
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseLiveProvider: LiveProvider {
    private val TAG: String = javaClass.simpleName
    private val started = AtomicBoolean(false)
    private val observers = CopyOnWriteArraySet<CancelableObserver>()
    /**
     * Last published status, replayed on resume and to new subscribers; it is cleared by stop.
     */
    protected var currentStatus: LiveStatus? = null
    protected var currentExtra: Any? = null

    override var paused: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Before start the value is only recorded; start applies it.
            if (started.get()) {
                when {
                    value -> pause()
                    else -> resume()
                }
            }
        }

    fun pause() {
        Logger.d(TAG, "pause")
        onPause()
    }

    protected abstract fun onStart(media: MediaItem)

    protected open fun onStop(playbackFinished: Boolean) {
    }

    protected open fun onPause() {
    }

    protected open fun onResume() {
    }

    @MainThread
    protected fun publish(status: LiveStatus, extra: Any? = null, filtering: Boolean = true) {
        // With filtering on, an identical status and extra pair is dropped; publish() passes false
        // to force a replay.
        if (filtering && currentStatus == status && currentExtra == extra) {
            return
        }
        currentStatus = status
        currentExtra = extra
        Logger.i(TAG, "live-status=$status, extra=$extra")

        // Observers whose canceled flag is set are removed here, before dispatch.
        observers.filter { it.canceled.get() }.apply { observers.removeAll(this) }
        observers.forEach { it.onLiveStatusUpdated(status, extra) }
    }

    protected fun publishError(e: Throwable) {
        observers.filter { it.canceled.get() }.apply { observers.removeAll(this) }
        observers.forEach { it.onError(e) }
    }

    fun resume() {
        Logger.d(TAG, "resume")
        // Re-sends the last status unfiltered so observers catch up after a pause.
        publish()
        onResume()
    }

    protected fun publish() {
        currentStatus?.also {
            publish(it, currentExtra, false)
        }
    }

    override fun start(media: MediaItem) {
        // A second start is ignored until stop resets the flag.
        if (started.getAndSet(true)) {
            return
        }
        Logger.d(TAG, "start")
        onStart(media)
        // Applies a paused value that was set before start.
        when {
            paused -> pause()
            else -> resume()
        }
    }

    override fun stop(playbackFinished: Boolean) {
        if (!started.getAndSet(false)) {
            return
        }
        // A running provider passes through onPause before onStop.
        if (!paused) {
            pause()
        }
        Logger.d(TAG, "stop")
        onStop(playbackFinished)

        // Cleared so that a later start does not replay an old status to subscribers.
        currentStatus = null
        currentExtra = null
    }

    override fun subscribe(observer: LiveProvider.Observer): Cancelable {
        val cancelableObserver = CancelableObserver(observer)
        observers += cancelableObserver
        // A new subscriber gets the current status at once, if there is one.
        currentStatus?.also {
            cancelableObserver.onLiveStatusUpdated(it, currentExtra)
        }
        return cancelableObserver
    }
}
