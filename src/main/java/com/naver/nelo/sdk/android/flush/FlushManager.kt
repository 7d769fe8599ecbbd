/*
 * Stores log records in EventStorage and sends them by HTTP POST from one background
 * HandlerThread, so flushes never overlap. enqueueEvent writes a record under the adapter's
 * monitor, then either schedules a delayed flush or queues an immediate one. The worker turns each
 * message into flushQueue (crash events first, then the rest), flushCrashQueue or a full delete.
 * sendCrashAndWait and the worker share lockCrash and its condition so a caller can block until
 * the crash queue has been sent. The init block registers with FlushController and schedules the
 * first delayed flush, which needs mWorker to be built already.
 */
package com.naver.nelo.sdk.android.flush

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.buffer.EventStorage
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.InvalidDataException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.log.LogRecord
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.HttpRequestUtils
import com.naver.nelo.sdk.android.utils.NetworkUtils
import com.naver.nelo.sdk.android.utils.innerLogger
import config.SdkConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@SuppressLint("StaticFieldLeak")
internal object FlushManager : FlushController.FlushListener {
    val instance: FlushManager get() = this
    private const val TAG: String = "NeloMessages"
    /**
     * Message codes for WorkerHandler; enqueueMessage drops a message whose code is already
     * pending, so each code is queued at most once.
     */
    const val MSG_FLUSH: Int = 3
    private const val MSG_FLUSH_CRASH: Int = 6
    private const val MSG_DELETE_ALL: Int = 4
    const val MSG_FLUSH_DELAY: Int = 5
    /**
     * Maximum number of events that generateDataString packs into one POST body.
     */
    private const val GENERATE_EVENT_LIMIT = 50
    /**
     * When set, the next enqueueEvent takes the immediate-flush path and then clears it.
     */
    private var flushFlag = false

    private val mContext = AppLogger.context
    /**
     * Declared before the init block, so the worker thread exists when init schedules the first
     * flush.
     */
    private val mWorker = FlushWorkerThread()


    /**
     * addEvent, getUrls and generateDataString are called while holding this adapter's own
     * monitor.
     */
    private var mStorageAdapter: EventStorage = EventStorage.instance


    // Lock and condition for notifying the app thread when the crash queue flush completes.
    private val lockCrash = ReentrantLock()
    /**
     * Awaited by sendCrashAndWait and signalled by the worker once it has handled MSG_FLUSH_CRASH.
     */
    private val condition = lockCrash.newCondition()

    /**
     * Kotlin's toString on a nullable receiver turns null into the text "null" instead of
     * throwing.
     */
    private fun safeString(s: String?): String {
        return s.toString()
    }

    /**
     * The result becomes deleteEvents. It is false for 403 and for 500 to 599, which keeps the
     * batch. For example, 404 gives true and the batch is deleted, while 503 gives false and the
     * batch stays.
     */
    private fun isRetryableCode(code: Int): Boolean {
        return code != HttpURLConnection.HTTP_FORBIDDEN && (code < HttpURLConnection.HTTP_INTERNAL_ERROR || code >= 600)
    }

    private fun resetFlushFlag() {
        flushFlag = false
    }

    override fun onFlushStart() {
    }

    /**
     * The call is ignored when a flush is already pending (see enqueueDelayedMessage).
     */
    override fun onScheduleFlush() {
        scheduleDelayedFlush()
    }

    fun onFlushComplete() {
    }

    /**
     * A flush is scheduled one interval after first access, even if no event is ever enqueued.
     */
    init {
        FlushController.FlushRegistry.register(this)
        scheduleDelayedFlush()
    }


    fun getStorageAdapter(): EventStorage {
        return mStorageAdapter
    }

    fun setStorageAdapter(storageAdapter: EventStorage) {
        this.mStorageAdapter = storageAdapter
    }

    fun getWorker(): FlushWorkerThread {
        return mWorker
    }

    /**
     * Records whose estimated size is over 524288 are dropped with a warning. Any throwable is
     * logged at debug level and never reaches the caller.
     */
    fun enqueueEvent(log: LogRecord) {
        try {
            val dataSize = log.estimateSize()
            if (dataSize > 524288) {
                NeloLogger.warn(innerLogger,
                    "Can't write data with size " + dataSize + " (max item size is 524288)")
                return
            }

            synchronized(getStorageAdapter()) {
                val insertResult = getStorageAdapter().addEvent(log)

                NeloLogger.debug(innerLogger,
                    "enqueueEventMessage insert result: " + insertResult)
                if (insertResult < 0) {
                    NeloLogger.warn(innerLogger,
                        "Failed to enqueue the event " + insertResult)
                }

                // Flush now when the insert returned -2 or the queue reached the flush threshold
                if (insertResult != -2 && insertResult < SdkConfig.instance.getFlushThreshold() && !flushFlag) {
                    // Worked cases with a threshold of 30: a result of 12 or -1 schedules a
                    // delayed flush, while 30 or -2, or any result once flushFlag is set, requests
                    // an immediate one.
                    scheduleDelayedFlush()
                    if (!AppInfoUtils.getInstance().isMainProcess(mContext)) {
                        // flushQueue returns early outside the main process, so other processes
                        // also ask FlushBroadcastReceiver to trigger a flush.
                        FlushBroadcastReceiver.sendFlushIfDue()
                    }
                } else {
                    requestFlush()
                    if (!AppInfoUtils.getInstance().isMainProcess(mContext)) {
                        FlushBroadcastReceiver.sendFlushIfDue()
                    }
                    // Clearing here means one setFlushFlag forces only a single immediate flush.
                    resetFlushFlag()
                }
            }
        } catch (ex: Throwable) {
            NeloLogger.debug(innerLogger,
                "NeloMessages, enqueueEventMessage error:" + ex)
        }
    }

    /**
     * The request is skipped if MSG_FLUSH is already queued. A pending MSG_FLUSH_DELAY does not
     * block it.
     */
    fun requestFlush() {
        val msg = Message.obtain()
        msg.what = MSG_FLUSH
        mWorker.enqueueMessage(msg)
    }

    /**
     * Outside the main process this only broadcasts a flush request and returns without waiting.
     * Otherwise it blocks for up to 2000 ms until the worker has sent the crash queue.
     */
    @Throws(InterruptedException::class)
    fun sendCrashAndWait() {
        if (!AppInfoUtils.getInstance().isMainProcess(mContext)) {
            FlushBroadcastReceiver.sendFlushRequest()
            return
        }
        // The lock is held while enqueueing, and the worker needs the same lock before it can
        // signal. So the signal cannot fire before await begins and release the lock.
        lockCrash.withLock {
            val msg = Message.obtain()
            msg.what = MSG_FLUSH_CRASH
            mWorker.enqueueMessage(msg)

            val startTime = System.currentTimeMillis()
            // This returns on the worker's signal, on timeout (for example while the worker is
            // busy with a long flushQueue) or on interrupt, which propagates.
            condition.await(2000, TimeUnit.MILLISECONDS)
            val duration = System.currentTimeMillis() - startTime
            NeloLogger.debug(innerLogger,
                "Sending crash for duration: " + duration)
        }
    }

    /**
     * Nothing is queued if MSG_FLUSH or MSG_FLUSH_DELAY is pending, so repeated calls never push
     * the timer back. The worker does not reschedule by itself.
     */
    fun scheduleDelayedFlush() {
        val msg = Message.obtain()
        msg.what = MSG_FLUSH_DELAY
        val delay = SdkConfig.instance.getFlushInterval()
        mWorker.enqueueDelayedMessage(msg, delay.toLong())
    }

    /**
     * Works on EventStorage.instance directly rather than the adapter. For each type, it deletes
     * events older than now minus that type's retention time, both in milliseconds.
     */
    fun updateTimestamps() {
        EventStorage.instance.deleteEventsBefore(LogType.CRASH.value,
            System.currentTimeMillis() - SdkConfig.instance.getCrashRetentionTime())
        EventStorage.instance.deleteEventsBefore(LogType.NORMAL.value,
            System.currentTimeMillis() - SdkConfig.instance.getNormalRetentionTime())
    }

    /**
     * Runs on the worker, so the delete is ordered after any flush already queued.
     */
    fun deleteAll() {
        val msg = Message.obtain()
        msg.what = MSG_DELETE_ALL
        mWorker.enqueueMessage(msg)
    }

    fun isNetworkAvailable(): Boolean {
        return NetworkUtils.getInstance().isNetworkAvailable(mContext)
    }

    /**
     * For each crash URL, this pulls batches of up to 50 events and posts them. After each attempt
     * it deletes the batch or keeps it. A kept batch ends work on that URL, so a failing endpoint
     * is not retried in a tight loop.
     */
    fun flushCrashQueue() {
        try {
            if (!isNetworkAvailable()) {
                NeloLogger.warn(innerLogger,
                    "sendData, Network not Available")
                return
            }
            if (!AppInfoUtils.getInstance().isMainProcess(mContext)) {
                NeloLogger.warn(innerLogger,
                    "sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            NeloLogger.warn(innerLogger,
                "NeloMessages, sendCrash checking failed",
                e)
        }
        val urls: List<String>
        synchronized(getStorageAdapter()) { urls = getStorageAdapter().getUrls(LogType.CRASH.value) }

        for (url in urls) {
            // This is only a positive seed to enter the loop. After each deletion it becomes the
            // count cleanupEvents reports as left.
            var leftCount = 100
            while (leftCount > 0) {
                val data: Array<String>?
                synchronized(getStorageAdapter()) {
                    data = getStorageAdapter().generateDataString(GENERATE_EVENT_LIMIT, url,
                        LogType.CRASH.value)
                }

                if (data == null) {
                    NeloLogger.debug(innerLogger,
                        "NeloMessages, sendCrash generateDataString result is null, url = " + url)
                    break
                }

                // data[0] is the id that cleanupEvents uses to remove exactly this batch, and
                // data[1] is the body.
                val lastId = data[0]
                val content = safeString(data[1])

                // Sent or unrecoverable events are removed; otherwise they stay for a later flush
                var deleteEvents = true
                var errorMessage: String? = null
                NeloLogger.debug(innerLogger,
                    "NeloMessages, sendCrash")
                try {
                    val rawMessage: String
                    try {
                        rawMessage = passRawMessage(content)
                    } catch (e: IOException) {
                        // Wrapping the IOException routes it to the InvalidDataException branch,
                        // where deleteEvents stays true and the batch is discarded.
                        throw InvalidDataException(e)
                    }
                    HttpRequestUtils.getInstance().postRequest(url, rawMessage)
                } catch (e: ConnectErrorException) {
                    // Connection failures keep the batch for a later flush.
                    deleteEvents = false
                    errorMessage = "Connection error: " + e.message
                } catch (e: InvalidDataException) {
                    errorMessage = "Invalid data: " + e.message
                } catch (e: ResponseErrorException) {
                    deleteEvents = isRetryableCode(e.httpCode)
                    errorMessage = "ResponseErrorException: " + e.message
                } catch (e: Exception) {
                    deleteEvents = false
                    errorMessage = "Exception: " + e.message
                } finally {
                    // The finally block also runs on success. There errorMessage is still null, so
                    // nothing is logged and the batch is deleted.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        NeloLogger.warn(innerLogger,
                            "NeloMessages, sendCrash " + errorMessage + ". [lastId = " + lastId + ", url = " + url + "]")
                    }
                    if (deleteEvents) {
                        NeloLogger.debug(innerLogger,
                            "NeloMessages, sendCrash Events being flushing. [lastId = " + lastId + ", url = " + url + "]")
                        leftCount = getStorageAdapter().cleanupEvents(lastId, url, LogType.CRASH.value)
                        NeloLogger.debug(innerLogger,
                            "NeloMessages,sendCrash Events flushed. [left = " + leftCount + ", url = " + url + "]")
                    } else {
                        // Stops this URL only; the remaining URLs are still tried.
                        leftCount = 0
                    }
                }
            }
        }
    }

    /**
     * Pruning runs before the network check, so old events are removed even offline.
     * flushCrashQueue repeats both checks on its own. The loop for normal events mirrors the crash
     * loop but calls the adapter without a type argument.
     */
    fun flushQueue() {
        try {
            updateTimestamps()
            if (!isNetworkAvailable()) {
                NeloLogger.warn(innerLogger,
                    "sendData, Network not Available")
                return
            }
            if (!AppInfoUtils.getInstance().isMainProcess(mContext)) {
                NeloLogger.warn(innerLogger,
                    "sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            NeloLogger.warn(innerLogger,
                "NeloMessages, sendData checking failed",
                e)
        }

        // Send the crash logs first
        flushCrashQueue()

        // Send the message logs
        val urls: List<String>
        synchronized(getStorageAdapter()) { urls = getStorageAdapter().getUrls() }

        for (url in urls) {
            var leftCount = 100
            while (leftCount > 0) {
                val data: Array<String>?
                synchronized(getStorageAdapter()) {
                    data = getStorageAdapter().generateDataString(GENERATE_EVENT_LIMIT, url)
                }

                if (data == null) {
                    NeloLogger.debug(innerLogger,
                        "NeloMessages, generateDataString result is null, url = " + url)
                    break
                }

                val lastId = data[0]
                val content = safeString(data[1])

                // Sent or unrecoverable events are removed; otherwise they stay for a later flush
                var deleteEvents = true
                var errorMessage: String? = null
                NeloLogger.debug(innerLogger,
                    "NeloMessages, sendData")
                try {
                    val rawMessage: String
                    try {
                        rawMessage = passRawMessage(content)
                    } catch (e: IOException) {
                        throw InvalidDataException(e)
                    }
                    HttpRequestUtils.getInstance().postRequest(url, rawMessage)
                } catch (e: ConnectErrorException) {
                    deleteEvents = false
                    errorMessage = "Connection error: " + e.message
                } catch (e: InvalidDataException) {
                    errorMessage = "Invalid data: " + e.message
                } catch (e: ResponseErrorException) {
                    deleteEvents = isRetryableCode(e.httpCode)
                    errorMessage = "ResponseErrorException: " + e.message
                } catch (e: Exception) {
                    deleteEvents = false
                    errorMessage = "Exception: " + e.message
                } finally {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        NeloLogger.warn(innerLogger,
                            "NeloMessages, " + errorMessage + ". [lastId = " + lastId + ", url = " + url + "]")
                    }
                    if (deleteEvents) {
                        NeloLogger.debug(innerLogger,
                            "NeloMessages,Events being flushing. [lastId = " + lastId + ", url = " + url + "]")
                        leftCount = getStorageAdapter().cleanupEvents(lastId, url)
                        NeloLogger.debug(innerLogger,
                            "NeloMessages,Events flushed. [left = " + leftCount + ", url = " + url + "]")
                    } else {
                        leftCount = 0
                    }
                }
            }
        }
    }

    /**
     * Returns its input unchanged. The declared IOException is mapped by callers to
     * InvalidDataException.
     */
    @Throws(IOException::class)
    fun passRawMessage(rawMessage: String): String {
        return rawMessage
    }

    /**
     * Makes the next enqueueEvent request an immediate flush regardless of the threshold.
     */
    fun setFlushFlag() {
        flushFlag = true
    }

    /**
     * Starts itself in init. Reading looper blocks until the thread's looper is prepared, so the
     * handler is bound to this thread.
     */
    internal class FlushWorkerThread : HandlerThread("Nelo.FlushWorkerThread",
        1) {
        val handler: Handler?
        private val handlerLock = Any()

        init {
            start()
            handler = WorkerHandler(looper)
        }

        /**
         * A message is dropped if one with the same code is already waiting in the handler.
         */
        fun enqueueMessage(msg: Message) {
            synchronized(handlerLock) {
                if (handler == null) {
                    NeloLogger.warn(innerLogger,
                        "NeloMessages Dead worker dropping a message: " + msg.what)
                } else if (!handler!!.hasMessages(msg.what)) {
                    handler!!.sendMessage(msg)
                }
            }
        }

        /**
         * The check is on MSG_FLUSH and MSG_FLUSH_DELAY whatever msg.what is, so a pending
         * immediate flush also suppresses a delayed one.
         */
        fun enqueueDelayedMessage(msg: Message, delayMilliSec: Long) {
            synchronized(handlerLock) {
                if (handler == null) {
                    NeloLogger.warn(innerLogger,
                        "NeloMessages Dead worker dropping a message: " + msg.what)
                } else if (!handler!!.hasMessages(MSG_FLUSH) && !handler!!.hasMessages(MSG_FLUSH_DELAY)
                ) {
                    handler!!.sendMessageDelayed(msg, delayMilliSec)
                }
            }
        }

        /**
         * Every message runs on the one worker thread, and both flush codes run the same
         * flushQueue.
         */
        private inner class WorkerHandler(looper: Looper?) : Handler(looper!!) {
            override fun handleMessage(msg: Message) {
                try {
                    when (msg.what) {
                        MSG_FLUSH -> {
                            NeloLogger.debug(innerLogger,
                                "handling msg (FLUSH_QUEUE)")
                            flushQueue()
                        }

                        MSG_FLUSH_DELAY -> {
                            NeloLogger.debug(innerLogger,
                                "handling msg (MSG_FLUSH_DELAY)")
                            flushQueue()
                        }

                        MSG_FLUSH_CRASH -> {
                            // The handler takes lockCrash because signalAll requires it. It can
                            // only acquire it once a waiting caller has entered await.
                            lockCrash.withLock {
                                NeloLogger.debug(innerLogger,
                                    "handling msg (FLUSH_QUEUE_CRASH)")
                                flushCrashQueue()

                                NeloLogger.debug(innerLogger,
                                    "ready to signal all")
                                // If the caller has already timed out, this has no effect.
                                condition.signalAll()
                            }
                        }

                        MSG_DELETE_ALL -> {
                            NeloLogger.debug(innerLogger,
                                "handling msg (MSG_DELETE_ALL)")
                            getStorageAdapter().deleteAllEvents()
                        }

                        else -> throw Exception("Unexpected message received by worker: " + msg)
                    }
                } catch (e: Throwable) {
                    // Catching everything, including the exception for unknown codes, keeps the
                    // looper alive for later messages.
                    NeloLogger.warn(innerLogger,
                        "NeloMessages Worker threw an exception",
                        e)
                }
            }
        }
    }
}
