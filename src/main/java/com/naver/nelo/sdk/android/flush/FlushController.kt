/*
 * Keeps a list of flush listeners; start calls onFlushStart, then onScheduleFlush, on each
 * listener in registration order.
 */
package com.naver.nelo.sdk.android.flush

/**
 * Tells the registered flushers (FlushManager) that flushing starts: each schedules its timed
 * flush.
 */
internal object FlushController {
    val registry: FlushRegistry
        get() = FlushRegistry

    interface FlushListener {
        fun onFlushStart()
        fun onScheduleFlush()
    }

    object FlushRegistry {
        /**
         * Copy-on-write lets start iterate while another thread registers; addIfAbsent keeps each
         * listener once.
         */
        private val listeners = java.util.concurrent.CopyOnWriteArrayList<FlushListener>()

        fun register(listener: FlushListener) {
            listeners.addIfAbsent(listener)
        }

        fun start() {
            for (listener in listeners) {
                listener.onFlushStart()
                listener.onScheduleFlush()
            }
        }
    }
}
