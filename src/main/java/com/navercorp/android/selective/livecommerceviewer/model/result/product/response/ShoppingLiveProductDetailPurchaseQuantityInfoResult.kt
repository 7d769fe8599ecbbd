/*
 * Builds a one-line summary of purchase limits in a fixed order (minimum, per order, per ID),
 * joined by " / ", and decides whether to show it. A null receiver gives "".
 */
package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import app.solrera.constants.AppResources

fun ShoppingLiveProductDetailPurchaseQuantityInfoResult?.getOptionDisplayText(): String {
    this ?: return ""

    val sb = StringBuilder()
    var isAppended = false

    // 1. 최소 구매 수량
    this.minPurchaseQuantity?.takeIf { it > 0 }?.let {
        // "%,d" groups digits using the default locale, e.g. 1000 becomes "1,000".
        val value = String.format("%,d", it)
        sb.append(ResourceUtil.getFormattedString(AppResources.ErrorCodes.min_purchase_quantity, value))
        isAppended = true
    }

    // 2. 1회 구입 시 최대 구매 수량
    this.maxPurchaseQuantityPerOrder?.let {
        // The separator is written only after an earlier part, so the text never starts with " /
        // ". The minimum needs a value above 0, but a max is shown even when it is 0.
        if (isAppended) sb.append(" / ")
        val value = String.format("%,d", it)
        sb.append(ResourceUtil.getFormattedString(AppResources.ErrorCodes.max_purchase_quantity_per_order, value))
        isAppended = true
    }

    // 3. 1인당 최대 구매 수량
    this.maxPurchaseQuantityPerId?.let {
        if (isAppended) sb.append(" / ")
        val value = String.format("%,d", it)
        sb.append(ResourceUtil.getFormattedString(AppResources.ErrorCodes.max_purchase_quantity_per_id, value))
    }

    // If nothing was appended, the result is "".
    return sb.toString()
}

fun ShoppingLiveProductDetailPurchaseQuantityInfoResult?.isVisible(): Boolean {
    // Shown only when info exists and isUnLimitPurchaseQuantity returns false.
    return this != null && !isUnLimitPurchaseQuantity()
}
