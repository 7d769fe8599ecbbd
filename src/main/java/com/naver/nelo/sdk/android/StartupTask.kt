/*
 * Queued by AppLogger.init on BufferManager. It sets up the file store, starts the flush registry,
 * restores stored events and logs, then calls the flush-completion handler and the broadcast
 * receiver's flushNoOp, in that fixed order.
 */
package com.naver.nelo.sdk.android

import com.naver.nelo.sdk.android.buffer.EventStorage
import com.naver.nelo.sdk.android.buffer.NeloFileStore
import com.naver.nelo.sdk.android.flush.FlushBroadcastReceiver
import com.naver.nelo.sdk.android.flush.FlushController
import com.naver.nelo.sdk.android.flush.FlushManager
import com.naver.nelo.sdk.android.log.LogStore

/**
 * Startup steps handed to BufferManager during AppLogger.init().
 */
internal object StartupTask : Runnable {
    override fun run() {
        NeloFileStore.instance.initialize()
        FlushController.registry.start()
        EventStorage.instance.restore()
        LogStore.instance.loadLogs()
        FlushManager.instance.onFlushComplete()
        FlushBroadcastReceiver.flushNoOp()
    }
}
