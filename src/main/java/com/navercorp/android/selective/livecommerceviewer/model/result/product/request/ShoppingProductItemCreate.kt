package com.navercorp.android.selective.livecommerceviewer.model.result.product.request

import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemElementType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemType

/** One row of a purchase, cart or gift request. */
data class ShoppingProductItemCreate(
    val productId: Long,
    val itemType: ShoppingLiveProductItemType,
    val quantity: Long,
    val price: Int,
    val elements: List<ShoppingProductItemElementCreate>,
)

/** An option of a request row: its id, kind, group names and chosen values. */
data class ShoppingProductItemElementCreate(
    val id: Long,
    val type: ShoppingLiveProductItemElementType?,
    val names: List<String>,
    val values: List<String>,
)
