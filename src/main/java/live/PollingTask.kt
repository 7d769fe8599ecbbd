package live

import android.os.Handler
import android.os.Looper

/**
 * Runs [task] on the main thread every [interval] ms while started: the first run comes
 * [initialIntervalMillis] ms after [start] (at once by default). A new task is stopped.
 */
class PollingTask(
    private val interval: Long,
    private val initialIntervalMillis: Long = 0L,
    private val task: () -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var stopped = true

    private val tick = object : Runnable {
        override fun run() {
            if (stopped) return
            task()
            if (!stopped) handler.postDelayed(this, interval)
        }
    }

    fun interval(): Long = interval

    fun isStopped(): Boolean = stopped

    /** Starting a running task changes nothing: its schedule goes on. */
    fun start() {
        if (!stopped) return
        stopped = false
        handler.postDelayed(tick, initialIntervalMillis)
    }

    fun stop() {
        stopped = true
        handler.removeCallbacks(tick)
    }
}
