package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

/**
 * How a notice from the live session is shown besides its chat row: LAYER as a popup layer,
 * MAINTENANCE as the maintenance popup.
 */
enum class ShoppingLiveNoticeType {
    LAYER,
    MAINTENANCE,
}
