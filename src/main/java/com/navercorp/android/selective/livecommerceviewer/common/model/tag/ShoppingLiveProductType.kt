package com.navercorp.android.selective.livecommerceviewer.common.model.tag

/** The server's product types: shopping products and places. */
object ShoppingLiveProductType {
    private const val SHOPPING = "SHOPPING"
    private const val PLACE = "PLACE"

    /** A missing or empty type counts as a shopping product. */
    fun isShopping(productType: String?): Boolean = productType.isNullOrEmpty() || productType == SHOPPING

    fun isPlace(productType: String?): Boolean = productType == PLACE
}
