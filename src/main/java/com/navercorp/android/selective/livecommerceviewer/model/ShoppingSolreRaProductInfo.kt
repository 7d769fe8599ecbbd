/*
 * Wraps a tag product with its replay exposure data and passes the Naver Pay visibility and AR
 * checks straight to the product.
 */
package com.navercorp.android.selective.livecommerceviewer.model

import com.navercorp.android.selective.livecommerceviewer.common.model.tag.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.orNull

data class ShoppingSolreRaProductInfo(
    val product: ShoppingLiveProductResult,
    val replayExposedIndexTimeSec: Long? = null,
    val firstReplayExposedIndexProduct: Boolean? = null,
) {
    fun getNaverPayVisibility(): Boolean = product.getNaverPayVisibility()

    fun isArLiveProduct() = product.isArLiveProduct()

    /**
     * Uses orNull() rather than a plain null check, so any value that extension maps to null also
     * counts as absent.
     */
    fun hasReplayExposedIndexTimeSec() = replayExposedIndexTimeSec.orNull() != null
}
