package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryAreaType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeeType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryMethodType

/**
 * A product's delivery terms: the fee, its kind and payment, the free-delivery amount, the quantity tiers
 * (second and third base quantity with their surcharges), the installation fee, the area surcharges and the
 * delivery methods.
 */
data class ShoppingLiveProductDetailDeliveryInfoResult(
    val deliveryFeeType: ShoppingLiveProductDetailDeliveryFeeType? = null,
    val deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType? = null,
    val baseFee: Int? = null,
    val freeConditionalAmount: Int? = null,
    val repeatQuantity: Int? = null,
    val secondBaseQuantity: Int? = null,
    val secondExtraFee: Int? = null,
    val thirdBaseQuantity: Int? = null,
    val thirdExtraFee: Int? = null,
    val installationFee: Boolean? = null,
    val differentialFeeByArea: String? = null,
    val deliveryAreaType: ShoppingLiveProductDetailDeliveryAreaType? = null,
    val area2ExtraFee: Int? = null,
    val area3ExtraFee: Int? = null,
    val deliveryMethodTypes: List<ShoppingLiveProductDetailDeliveryMethodType>? = null,
)
