/*
 * Holds one short-clip product as the API returns it, with nullable or false-by-default fields,
 * and derives display values from them: a formatted price, a discount label only for a positive
 * rate, a closed flag, and the product link with the viewer's parameters appended.
 */
package com.navercorp.android.selective.livecommerceviewer.model.shortclip

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toPriceString
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShortClipUrlBuilder

/** A product of a short clip as the viewer's API answers it. */
data class ShoppingLiveViewerShortClipProductResult(
    val key: String? = null,
    val name: String? = null,
    val price: Long? = null,
    val discountRate: Int? = null,
    val image: String? = null,
    val link: String? = null,
    val represent: Boolean? = null,
    val status: String? = null,
    val isPlace: Boolean = false,
    val isTodayDispatch: Boolean = false,
    val isOutOfStockSoon: Boolean = false,
    val isOnLiveDiscount: Boolean = false,
    val naverPayVisibility: Boolean = false,
    val isShoppingLivePurchaseView: Boolean = false,
) {
    /**
     * A null price gives an empty string, not a formatted zero.
     */
    val suitablePrice: String get() = price?.toPriceString() ?: ""

    /**
     * A null rate counts as 0, so getDiscountPercentText gives "15%" for 15 but "" for null, 0 or
     * negatives.
     */
    val isValidDiscountRate: Boolean get() = (discountRate ?: 0) > 0

    /**
     * Only the exact string "CLOSE" matches; null or other casing counts as open.
     */
    val isProductStatusClose: Boolean get() = status == "CLOSE"

    fun getDiscountPercentText(): String = if (isValidDiscountRate) "$discountRate%" else ""

    /**
     * Returns the image address unchanged; nothing is resized here.
     */
    fun getResizedProductImageUrl(): String? = image

    /** The product's page with the viewer's parameters; null when it has none. */
    fun getProductLink(viewerRequestInfo: ShoppingSolreRaRequestInfo): String? =
        link?.let { ShortClipUrlBuilder.appendViewerParams(it, viewerRequestInfo) }
}
