package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

/**
 * The answer to a product's purchase or cart request: the product's key, the page to open and the product's detail.
 */
data class ShoppingLiveProductDetailPurchaseCartResult(
    val key: String? = null,
    val linkUrl: String? = null,
    val shoppingProductDetail: ShoppingLiveProductDetailResult? = null
)
