package com.navercorp.android.selective.livecommerceviewer.model.result.product.request

import com.google.gson.JsonObject
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryMethodType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailBenefitsViewResult

/** The body of a purchase or gift request. */
data class ShoppingLiveProductPurchaseCreate(
    val productNo: Long,
    val naverPaySellerNo: String,
    val salePrice: Int,
    val deliveryMethodType: ShoppingLiveProductDetailDeliveryMethodType,
    val deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
    val shoppingLiveProductOptions: List<ShoppingProductItemCreate>,
    val channelType: String,
    val productName: String,
    val trCode: String,
    val naSiteId: String,
    val category: JsonObject?,
    val benefitsView: ShoppingLiveProductDetailBenefitsViewResult?,
    val benefitsPolicy: JsonObject?,
    val mobileBenefitsPolicy: JsonObject?,
    val modelName: String,
)

/** The body of a cart request: the channel and the product with its rows. */
data class ShoppingLiveProductCartCreate(
    val channelType: String,
    val channelNo: Long,
    val product: ShoppingLiveProductDetailCartProduct,
    val trCode: String,
)

/** The product of a cart request. */
data class ShoppingLiveProductDetailCartProduct(
    val productNo: Long,
    val deliveryMethodType: ShoppingLiveProductDetailDeliveryMethodType,
    val salePrice: Int,
    val deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
    val naSiteId: String,
    val shoppingLiveProductOptions: List<ShoppingProductItemCreate>,
)

/** The body of the product-view log (LogEye). */
data class ShoppingLiveProductLogEyeCreate(
    val merchantNo: String,
    val trCode: String,
)
