package com.navercorp.android.selective.livecommerceviewer.livesolution

/**
 * What a partner service hears of the viewer's start, end and broadcast changes; liveStatus is a
 * ShoppingLiveSolutionLiveStatus name (READY, ONAIR, END) or null.
 */
interface ShoppingLiveStatusListener {

    fun onViewerStarted(liveId: Long)

    fun onViewerFinished(liveId: Long, liveStatus: String?)

    fun onBroadcastChanged(previousBroadcastId: Long, currentBroadcastId: Long)
}
