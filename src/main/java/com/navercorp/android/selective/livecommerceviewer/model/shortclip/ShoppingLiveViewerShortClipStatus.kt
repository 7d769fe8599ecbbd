package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** What a short clip's screen shows, from the clip's status: the bottom banner, the product flags and the product tip. */
enum class ShoppingLiveViewerShortClipStatus(
    val isShowLayoutBanner: Boolean,
    val isShowOutOfStockSoon: Boolean,
    val isShowTodayDispatch: Boolean,
    val isShowProductTip: Boolean,
) {
    ON(true, true, true, true),
    BLIND(false, false, false, false),
    ;

    companion object {
        /** A status the viewer does not know shows nothing over the clip. */
        fun of(status: String?): ShoppingLiveViewerShortClipStatus = values().firstOrNull { it.name == status } ?: BLIND
    }
}
