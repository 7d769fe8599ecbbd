package com.navercorp.android.selective.livecommerceviewer.model.shortclip

/** A short clip's product banner: its title, image and the page it opens. */
data class ShoppingLiveViewerShortClipBannerResult(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: String? = null,
)
