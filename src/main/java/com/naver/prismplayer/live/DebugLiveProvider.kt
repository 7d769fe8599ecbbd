/*
 * Replays a scripted run of live statuses, timed from when the provider starts. Each pair holds a
 * status and how long it lasts, in milliseconds. While the provider is resumed, a 500 ms timer on
 * the main thread publishes the status that the elapsed time falls into, or ENDED once the
 * scripted time runs out. Pausing clears that timer.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class DebugLiveProvider(preferredStatusList: List<Pair<LiveStatus, Long>>) : BaseLiveProvider() {
    private val preferredStatusList = LinkedList<Pair<LiveStatus, Long>>(preferredStatusList)
    private val disposeOnPause = CompositeDisposable()

    private var startTime = 0L

    override fun onStart(media: MediaItem) {
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        disposeOnPause.clear()
    }

    override fun onResume() {
        // The check runs at once, because the initial delay is 0. Example: with durations 1000 and
        // 3000, at 2500 ms the running sum goes to 1000 and then 4000, so the second status is
        // published. After 4000 ms, ENDED is published.
        disposeOnPause += Observable.interval(0, 500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
            var duration = 0L
            val currentTime = System.currentTimeMillis() - startTime
            var statusUpdated = false
            for (statusDuration in preferredStatusList) {
                duration += statusDuration.second
                if (duration >= currentTime) {
                    publish(statusDuration.first).also { statusUpdated = true }
                    break
                }
            }
            if (!statusUpdated) {
                publish(LiveStatus.ENDED)
            }
        }
    }

    override fun update() {
        publish()
    }

    /**
     * While currentStatus is null, this falls back to the first scripted status, and it throws if
     * the list is empty.
     */
    val lastLiveStatus: LiveStatus
        get() = currentStatus ?: preferredStatusList[0].first
}
