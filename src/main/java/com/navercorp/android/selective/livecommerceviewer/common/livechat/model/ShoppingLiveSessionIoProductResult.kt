package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

import com.navercorp.android.selective.livecommerceviewer.common.model.tag.LiveDiscountProductPeriodType
import com.navercorp.android.selective.livecommerceviewer.common.model.tag.ShoppingSolreRaLiveProductStatus

/** A product as the live session sends it. */
data class ShoppingLiveSessionIoProductResult(
    val key: String? = null,
    val name: String? = null,
    val image: String? = null,
    val mallName: String? = null,
    val price: Int? = null,
    val represent: Boolean? = null,
    val discountRate: Int? = null,
    val specialPrice: Int? = null,
    val liveDiscountProductPeriodType: LiveDiscountProductPeriodType? = null,
    val liveDiscountEndDate: String? = null,
    val broadcastProductStatus: ShoppingSolreRaLiveProductStatus? = null,
    val rangePrice: Boolean? = null,
    val productType: String? = null,
    val stock: Int? = null,
    val isNpaySaving: Boolean? = null,
    val useAr: Boolean? = null,
    val productBridgeUrl: String? = null,
    val activeLiveDiscount: Boolean? = null,
    val shoppingLivePurchaseView: Boolean? = null,
    val todayDispatch: Boolean? = null,
)
