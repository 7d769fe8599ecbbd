/*
 * Moves tasks taken from BufferManager onto a one-thread executor whose work queue is capped both
 * by task count and by the approximate byte size of queued logs. run() is meant to loop on its own
 * thread. It blocks on take(), hands each task to the pool, and once stop() has set the flag it
 * drains what is left with poll() and then shuts the pool down. stop() pushes a no-op task when
 * the manager is waiting, so the blocked take() returns and the loop can see the flag. Tasks the
 * queue refuses are dropped and logged.
 */
package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.utils.getInnerLogger
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object EventBufferConsumer : Runnable {

    private const val POOL_SIZE = 1
    private const val BLOCKING_QUEUE_SIZE = 2000
    /**
     * Int times Int times Long gives a Long: 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    private const val TOTAL_MAX_MEM = 1024 * 1024 * 10.toLong()
    private val eventBufferManager = BufferManager
    private var mPool: ThreadPoolExecutor? = null

    // Enqueued on stop so that a consumer waiting on take() wakes up
    private object NoOpTask : Runnable {
        override fun run() {}
    }

    /**
     * Set only by stop(). run() reads it before each take().
     */
    private var isStop = false

    init {
        try {
            // Core and max size are both 1 with no keep-alive, so tasks run one at a time in
            // submission order. If this throws, mPool stays null, and run() fails at mPool!!,
            // which is caught and logged.
            mPool = ThreadPoolExecutor(
                POOL_SIZE,
                POOL_SIZE,
                0L,
                TimeUnit.MILLISECONDS,
                MaxMemQueue<Runnable>(),
                NamedThreadFactory("Nelo.BufferConsumerThread"),
                LoggingDiscardPolicy()
            )
        } catch (e: Exception) {
            NeloLogger.error(getInnerLogger(), "init EventBufferConsumer error", e)
        }
    }

    fun isStopped(): Boolean {
        return this.isStop
    }

    fun stop() {
        this.isStop = true

        // When the manager is not waiting, the loop is busy and will check the flag before its
        // next take().
        if (eventBufferManager.isWaiting) eventBufferManager.add(NoOpTask)
    }

    override fun run() {
        try {
            while (!isStop) {
                val event = eventBufferManager.take()
                // If MaxMemQueue.offer returns false, LoggingDiscardPolicy drops the task.
                mPool!!.execute(event)

                if (mPool!!.queue.size == BLOCKING_QUEUE_SIZE) {
                    NeloLogger.warn(getInnerLogger(),"run: mPool.getQueue().size() is full")
                }
            }

            // poll() does not block, so draining ends at the first null; anything added after that
            // is never submitted.
            while (true) {
                val event = eventBufferManager.poll()
                if (event != null) {
                    mPool!!.execute(event)
                } else {
                    break
                }
            }

            // shutdown() lets already queued tasks finish but accepts no new ones.
            mPool!!.shutdown()
        } catch (e: Exception) {
            NeloLogger.error(getInnerLogger(), "run EventBufferConsumer error", e)
        }
    }

    class LoggingDiscardPolicy : ThreadPoolExecutor.DiscardPolicy() {
        /**
         * Keeps DiscardPolicy's silent drop and adds an error log naming the task and executor.
         */
        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            super.rejectedExecution(runnable, executor)
            NeloLogger.error(getInnerLogger(),"rejectedExecution: Task $runnable rejected from $executor")
        }
    }

    // Bounded queue that also refuses tasks once the approximate byte size of queued logs reaches TOTAL_MAX_MEM
    class MaxMemQueue<E>: LinkedBlockingQueue<E>(BLOCKING_QUEUE_SIZE) {
        /**
         * Running sum of byteSize() for queued BufferedLog tasks; other tasks add nothing. It is
         * reset to 0 whenever the queue becomes empty.
         */
        var lengthApproximate: Long = 0

        override val size: Int
            get() {
                return super.size
            }
        override fun offer(e: E): Boolean {
            // The limit is checked before adding, so one log may push the total past it. For
            // example, at 10,485,000 a 2,000-byte log is accepted, giving 10,487,000, and the next
            // offer is refused.
            if (lengthApproximate >= TOTAL_MAX_MEM) {
                NeloLogger.error(getInnerLogger(),"MaxMemQueue meets total max mem ${lengthApproximate} >= ${TOTAL_MAX_MEM}")
                return false
            }

            val taskListOffered = super.offer(e)
            if (taskListOffered) {
                try {
                    if (e is BufferedLog) {
                        lengthApproximate += e.byteSize()
                    }
                } catch (exception: Exception) {
                    NeloLogger.error(getInnerLogger(),"MaxMemQueue offer error", exception)
                }
            }

            return taskListOffered
        }

        override fun take(): E {
            val e = super.take()
            try {
                // An empty queue resets the sum to 0 instead of subtracting, which clears any
                // drift from earlier size errors.
                if (isEmpty()) {
                    lengthApproximate = 0L
                }else if (e is BufferedLog) {
                    lengthApproximate -= e.byteSize()
                }
            } catch (t: Exception) {
                NeloLogger.error(getInnerLogger(),"MaxMemQueue take error", t)
            }
            return e
        }

        override fun poll(timeout: Long, unit: TimeUnit?): E {
            // Same accounting as take().
            val e = super.poll(timeout, unit)
            try {
                if (isEmpty()) {
                    lengthApproximate = 0L
                }else if (e is BufferedLog) {
                    lengthApproximate -= e.byteSize()
                }
            } catch (t: Exception) {
                NeloLogger.error(getInnerLogger(),"MaxMemQueue poll error", t)
            }
            return e
        }

        override fun remove(element: E?): Boolean {
            val removed = super.remove(element)
            try {
                // The sum changes only if the element was actually removed.
                if (removed && isEmpty()) {
                    lengthApproximate = 0L
                }else if (removed && element is BufferedLog) {
                    lengthApproximate -= element.byteSize()
                }
            } catch (t: Exception) {
                NeloLogger.error(getInnerLogger(),"MaxMemQueue remove error", t)
            }
            return removed
        }
    }
}
