package com.navercorp.android.selective.livecommerceviewer.common.model.tag

/** A product of an external service as the server answers it; [refProductType] names its kind. */
data class ShoppingLiveExternalProductResult(
    val productKey: String? = null,
    val refProductType: RefProductType? = null,
    val imageUrl: String? = null,
    val title: String? = null,
    val discountRate: Int? = null,
    val suitablePrice: Int? = null,
    val productBridgeUrl: String? = null,
    val externalProductStatus: ShoppingSolreRaLiveProductStatus? = null,
    val represent: Boolean? = null,
) {
    enum class RefProductType { SHOPPING, PLACE }
}
