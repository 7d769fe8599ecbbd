package com.naver.prismplayer.live

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.utils.Cancelable

/**
 * The status source of a live that can be watched back (its metadata's `timeMachine`): [base]'s statuses, each applied
 * when the viewer reaches it. While the viewer plays behind the live ([timeShiftAdjuster], which the player starts), a
 * new status goes out as pending beside the current one ([Extra]), then as the status once the time shift it came
 * behind has played. Commands go to [base].
 */
class TimeMachineLiveProvider(private val base: LiveProvider) : BaseLiveProvider() {
    /** The status waiting for the viewer, and [base]'s own extra. */
    class Extra(val pendingStatus: LiveStatus?, val metadata: Any?)

    val timeShiftAdjuster = TimeShiftAdjuster()
    private val handler = Handler(Looper.getMainLooper())
    private var subscription: Cancelable? = null

    override fun onStart(media: MediaItem) {
        subscription = base.subscribe(object : LiveProvider.Observer {
            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                val current = currentStatus
                val shiftMs = timeShiftAdjuster.timeShiftMs
                if (current == null || current == liveStatus || shiftMs <= 0L) return publish(liveStatus, extra)
                publish(current, Extra(liveStatus, extra))
                handler.postDelayed({ publish(liveStatus, extra) }, shiftMs)
            }

            override fun onError(e: Throwable) = publishError(e)
        })
        base.start(media)
    }

    override fun onPause() {
        base.paused = true
    }

    override fun onResume() {
        base.paused = false
    }

    override fun onStop(playbackFinished: Boolean) {
        handler.removeCallbacksAndMessages(null)
        subscription?.cancel()
        base.stop(playbackFinished)
        timeShiftAdjuster.stop()
    }

    override fun update() = base.update()

    override fun command(action: String, argument: Any?) = base.command(action, argument)
}
