package com.navercorp.android.selective.livecommerceviewer.model

/**
 * A popup layer over the live: the promotion's start (its page's image url) or the news that the viewer did not win.
 */
sealed class ShoppingLivePopupLayer {
    data class PromotionStart(val imageUrl: String) : ShoppingLivePopupLayer()

    object PromotionIsNotWinner : ShoppingLivePopupLayer()
}
