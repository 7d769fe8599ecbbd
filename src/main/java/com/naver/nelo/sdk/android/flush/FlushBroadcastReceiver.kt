/*
 * Turns flush requests into broadcasts for its own action and, on receipt, forwards them to
 * FlushManager. The receiver registers itself in init, and only in the main process, so the first
 * access to the object performs registration. sendFlushRequest always broadcasts code 3 for an
 * immediate flush. sendFlushIfDue broadcasts code 5 for a delayed flush, and only once
 * flushInterval has passed since the last send. Both methods update lastTimeSend.
 */
package com.naver.nelo.sdk.android.flush

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.getInnerLogger
import config.SdkConfig

@SuppressLint("StaticFieldLeak")
object FlushBroadcastReceiver : BroadcastReceiver() {

    private const val MSG = "MSG"
    private const val INTENT_ACTION = "com.naver.nelo.sdk.android.flush"


    /**
     * Captured from AppLogger once, when the object is initialized.
     */
    private val mContext = AppLogger.context

    /**
     * Volatile, so a send time written on one thread is seen by callers on other threads.
     */
    @Volatile
    private var lastTimeSend = 0L

    init {
        try {
            if (AppInfoUtils.isMainProcess(mContext)) {
                val intentFilter = IntentFilter()
                intentFilter.addAction(INTENT_ACTION)
                mContext.registerReceiver(this, intentFilter)
            }
        } catch (exception: Exception) {
            NeloLogger.error(getInnerLogger(), "FlushBroadcastReceiver, init error")
        }
    }

    internal fun sendFlushRequest() {
        val intent = Intent()
        intent.action = INTENT_ACTION
        intent.putExtra(MSG, 3)
        mContext.sendBroadcast(intent)
        lastTimeSend = System.currentTimeMillis()
    }

    internal fun sendFlushIfDue() {
        // For example, with an interval of 5000 and a last send at 1000 ms, a call at 4000 returns
        // and a call at 6000 sends.
        if (System.currentTimeMillis() - lastTimeSend < SdkConfig.flushInterval) {
            return
        }
        val intent = Intent()
        intent.action = INTENT_ACTION
        intent.putExtra(MSG, 5)
        mContext.sendBroadcast(intent)
        lastTimeSend = System.currentTimeMillis()
    }

    /**
     * Calling this touches the object, which runs init if it has not run yet.
     */
    fun flushNoOp() {}

    override fun onReceive(context: Context, intent: Intent) {
        // 3 is sent by sendFlushRequest, 5 by sendFlushIfDue
        if (intent.extras?.get(MSG) == 3) {
            FlushManager.requestFlush()
        } else if (intent.extras?.get(MSG) == 5) {
            FlushManager.scheduleDelayedFlush()
        }
    }
}
