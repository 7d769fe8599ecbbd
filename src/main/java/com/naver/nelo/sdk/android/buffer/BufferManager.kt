package com.naver.nelo.sdk.android.buffer

import java.util.concurrent.LinkedBlockingQueue

/**
 * The queue of work (logs to build and store, startup and config tasks) that EventBufferConsumer
 * takes one by one off the caller's thread.
 */
internal object BufferManager {
    val instance: BufferManager
        get() = this

    private val queue = LinkedBlockingQueue<Runnable>()
    private var consumer: Thread? = null

    @Volatile
    var isWaiting = false
        private set

    /** Starts the consumer thread once. */
    @Synchronized
    fun prepare() {
        if (consumer == null) {
            consumer = Thread(EventBufferConsumer, "Nelo.BufferThread").apply {
                isDaemon = true
                start()
            }
        }
    }

    fun execute(task: Runnable) = add(task)

    fun add(task: Runnable) {
        queue.put(task)
    }

    fun take(): Runnable {
        isWaiting = true
        try {
            return queue.take()
        } finally {
            isWaiting = false
        }
    }

    fun poll(): Runnable? = queue.poll()
}
