/*
 * Sends HTTP GET pings to a media item's tracking URIs as non-ad playback progresses. onInit
 * splits the item's trackings into two parts: a queue of one-shot entries sorted by offset, and a
 * list of repeating entries. onProgress compares the watching time against both parts and fires
 * the URIs that are due through sendRequest. A FINISHED, ERROR or LOADING state, or a release,
 * drops both parts and cancels pending requests. All requests are held in one CompositeDisposable
 * so that resetState can cancel them together.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class TrackingAnalytics :
    AnalyticsListener2 {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Stays null until onInit finds trackings, and goes back to null on every reset, so onProgress
     * does nothing in between.
     */
    private var elapsedProgressQueue: ConcurrentLinkedQueue<Tracking2>? = null
    private var repetitionList: MutableList<Tracking2>? = null

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet2,
        state: Player.State,
        exception: PrismPlayerException?
    ) {
        when (state) {
            Player.State.FINISHED,
            Player.State.ERROR,
            Player.State.LOADING ->
                resetState()
            else -> {  // do nothing
            }
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet2) {
        if (eventSnippet.isAd) return
    }

    override fun onProgress(eventSnippet: EventSnippet2) {
        if (eventSnippet.isAd) return

        val watchingTime = eventSnippet.watchingTimeMs

        // one-shot trackings fire in offset order, the head of the queue first
        elapsedProgressQueue?.let { queue ->
            if (queue.isNotEmpty()) {
                // Only the head is checked on each progress call, so when several one-shot offsets
                // are passed at once, they fire one per onProgress callback. The head is polled
                // even when its uri is null and nothing is sent.
                elapsedProgressQueue?.peek()!!.apply {
                    if (watchingTime >= offset) {
                        Logger.d(TAG, "onProgress : elapsed progress offset = $offset watchingTime = $watchingTime")
                        fireTracking(this)

                        elapsedProgressQueue?.poll()
                    }
                }
            }
        }

        // repeating trackings fire once for every elapsed offset interval
        repetitionList?.let { list ->
            if (list.isNotEmpty()) {
                // A repeating tracking fires when watchingTime reaches offset × (repeatCount + 1).
                // For example, with offset 10000 and repeatCount 2, it fires at 30000 ms, and
                // fireTracking then raises repeatCount to 3, so the next fire is at 40000.
                repetitionList?.forEach { tracking ->
                    if (watchingTime >= tracking.offset * (tracking.repeatCount + 1)) {
                        Logger.d(TAG, "onProgress : elapsed repetition offset = ${tracking.offset}  watchingTime = $watchingTime")
                        fireTracking(tracking)
                    }
                }
            }
        }
    }

    override fun onRelease(eventSnippet: EventSnippet2) {
        resetState()
    }

    override fun onInit(eventSnippet: EventSnippet2) {
        val newMediaItemSize = eventSnippet.mediaItem?.api?.trackings
        // When the item has no trackings, this returns before resetState, so any earlier queue and
        // list stay in place.
        if (newMediaItemSize == null || (eventSnippet.mediaItem?.api?.trackings?.isEmpty() == true)) return

        // Resetting before setup keeps entries and in-flight requests from an earlier item from
        // carrying over.
        resetState()
        setup(eventSnippet.mediaItem?.api?.trackings!!)
    }

    // Repetitions already passed before [elapsed] are counted as fired.
    private fun buildTrackings(elapsed: Long, trackingList: Sequence<MediaTracking>): MutableList<Tracking2> {
        val eventTrackingList = CopyOnWriteArrayList<Tracking2>()
        trackingList.filter { it.isRepeat }
            .sortedBy { it.offset }
            .forEach { eventTrackingList.add(it.toTracking()) }

        if (elapsed > 0) {
            eventTrackingList.forEach {
                // For example, with elapsed 25000, offset 10000 and repeatCount 0, 10000 < 25000
                // holds, so repeatCount becomes 2 and the first fire waits for 30000.
                if ((it.repeatCount + 1) * it.offset < elapsed) {
                    it.repeatCount = (elapsed / it.offset).toInt()
                }
            }
        }

        return eventTrackingList
    }

    private fun fireTracking(tracking: Tracking2) =
        tracking.uri?.let { uri ->
            sendRequest(uri)
            // Only runs for a non-null uri, so a repeating tracking without one keeps matching on
            // every progress call.
            tracking.repeatCount++
        }

    private fun resetState() {
        elapsedProgressQueue?.clear()
        elapsedProgressQueue = null
        repetitionList?.clear()
        repetitionList = null
        // clear() disposes in-flight subscriptions but leaves the container usable for later
        // requests.
        compositeDisposable.clear()
    }

    private fun sendRequest(uri: Uri) {
        if (uri == Uri.EMPTY) {
            Logger.w(TAG, "send : uri is empty")
            return
        }

        // Successful responses are ignored; failures are only logged and are not retried.
        compositeDisposable.plusAssign(
            uri.httpGet(headers = Http.headers(), logging = TAG)
                .executeAsSingle()
                .subscribeOnIo()
                .subscribe(
                    { },
                    { throwable ->
                        Logger.w(TAG, "send : error = ${throwable.message}", throwable)
                    }
                )
        )
    }

    private fun setup(trackingList: List<MediaTracking>, initialWatchingTime: Long = 0) {
        Logger.d(TAG, "setup : initialWatchingTime = $initialWatchingTime")
        // A negative start time leaves both collections null, so no tracking ever fires.
        if (initialWatchingTime < 0) return
        val list = trackingList.asSequence()

        // One-shot entries whose offset lies before the starting time are left out, because that
        // point counts as already passed.
        elapsedProgressQueue = ConcurrentLinkedQueue<Tracking2>().also { elapsedQueue ->
            list.filter { !it.isRepeat && it.offset >= initialWatchingTime }
                .sortedBy { it.offset }
                .forEach { elapsedQueue.add(it.toTracking()) }
        }

        repetitionList = buildTrackings(initialWatchingTime, list)
    }

    companion object {
        private const val TAG = "TrackingAnalytics"
    }
}
