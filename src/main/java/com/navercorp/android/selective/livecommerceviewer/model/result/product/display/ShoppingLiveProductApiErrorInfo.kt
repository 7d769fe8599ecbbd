package com.navercorp.android.selective.livecommerceviewer.model.result.product.display

/** Why the product detail cannot show its options. */
enum class ShoppingLiveProductErrorType { TIMEOUT, NOT_SUPPORT_PRODUCT }

/** The detail's error layout: its kind, whether it shows, and the retry its button runs. */
data class ShoppingLiveProductApiErrorInfo(
    val type: ShoppingLiveProductErrorType? = null,
    val isShow: Boolean,
    val retryAction: (() -> Unit)?
)
