package com.navercorp.android.selective.livecommerceviewer.model.result.product

/** How a chosen row is bought: the product itself, an option, a priced combination, a supplement or a branch. */
enum class ShoppingLiveProductItemType {
    SINGLE, OPTIONAL, PRICING_OPTIONAL, SUPPLEMENTED, BRANCH
}
