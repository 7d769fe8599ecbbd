package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A live's banner: the broadcast it leads to, its image, link, title and subtitle, each one the
 * server may leave out.
 */
data class ShoppingLiveLiveBannerResult(
    val broadcastId: Long? = null,
    val image: String? = null,
    val link: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
)
