/*
 * Media service that relays system volume-change broadcasts as MSG_VOLUME_CHANGED messages and
 * builds sessions through the shared factory. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it is active only while the service is alive.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.naver.prismplayer.service.MediaService

class ShoppingSolreRaPlayBackService : MediaService() {
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each volume broadcast sends message 100 to this service, whatever extras the intent
            // carries.
            MediaService.sendMessage(this@ShoppingSolreRaPlayBackService, MSG_VOLUME_CHANGED)
        }
    }

    override fun onCreate() {
        super.onCreate()

        registerReceiver(
            broadcastReceiver,
            IntentFilter("android.media.VOLUME_CHANGED_ACTION")
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(broadcastReceiver)
    }

    /**
     * A null result from the factory for any ID other than SESSION_ID becomes an
     * IllegalStateException.
     */
    override fun createSession(sessionId: Int, extra: Bundle?): MediaService.ActionItem {
        return SESSION_FACTORY.create(this, sessionId, extra)
            ?: throw IllegalStateException("Unknown Session : $sessionId")
    }

    companion object {
        const val MSG_VOLUME_CHANGED = 100

        /**
         * One factory instance in the companion, shared by every instance of this service.
         */
        internal val SESSION_FACTORY: MediaService.ActionItem.Factory = PlaybackSessionFactory()

    }
}
