package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * The live session's answer: the broadcast as it stands now.
 */
data class LiveSessionIoResult(
    val broadcast: ShoppingLiveSessionIoBroadcastResult? = null,
)
