package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailDeliveryInfoResult

/** The detail's delivery row: the product's delivery terms, which its texts are read from. */
data class ProductDeliveryDisplayItem(val deliveryInfo: ShoppingLiveProductDetailDeliveryInfoResult?)
