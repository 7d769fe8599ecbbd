package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/**
 * A short clip as the viewer's API answers it; the poller reads its status and polling intervals
 * (milliseconds). Info and count polling run while the clip has a polling interval, duration-time
 * polling while it has a dt interval. Its video (vid) plays from the video's HLS url; its products and its
 * banner show under it. Its broadcaster (broadcasterId, also the channel's number) is the one the page's
 * follow and news buttons are for. Its description, teaser and hot-deal flags and logo are what the page's state holder
 * reads of it.
 */
data class ShoppingLiveViewerShortClipResult(
    val shortClipId: Long? = null,
    val title: String? = null,
    val status: String? = null,
    val pollingInterval: Int? = null,
    val dtPollingInterval: Int? = null,
    val vid: String? = null,
    val channelName: String? = null,
    val channelImageUrl: String? = null,
    val broadcasterId: Long? = null,
    val products: List<ShoppingLiveViewerShortClipProductResult>? = null,
    val banner: ShoppingLiveViewerShortClipBannerResult? = null,
    val description: String? = null,
    val teaser: Boolean? = null,
    val hotDeal: Boolean? = null,
    val logoResourceUrl: String? = null,
) {
    fun hasBanner(): Boolean = banner != null

    val isStartInfoPolling: Boolean get() = (pollingInterval ?: 0) > 0

    val isStartDtPolling: Boolean get() = (dtPollingInterval ?: 0) > 0
}
