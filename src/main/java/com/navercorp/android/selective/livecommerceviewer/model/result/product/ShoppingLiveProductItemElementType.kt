package com.navercorp.android.selective.livecommerceviewer.model.result.product

/** What a row's price increase comes from: a simple option, a combination or a supplement. */
enum class ShoppingLiveProductItemElementType {
    OPTION, COMBINATION, SUPPLEMENT
}
