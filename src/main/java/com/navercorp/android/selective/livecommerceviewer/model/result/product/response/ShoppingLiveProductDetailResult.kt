package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

import com.google.gson.JsonObject
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailOptionType

/**
 * A product's purchase details as the server sends them: options, their combinations, supplements, quantity
 * limits and delivery, the seller's channel, what the seller allows (cart, gift, pay) and what a purchase request
 * hands back (category and benefit policies).
 */
data class ShoppingLiveProductDetailResult(
    val optionUsable: Boolean? = null,
    val options: List<ShoppingLiveProductDetailOptionResult>? = null,
    val optionCombinations: List<ShoppingLiveProductOptionCombinationResult>? = null,
    val supplementProductUsable: Boolean? = null,
    val supplementProducts: List<ShoppingLiveProductDetailSupplementProductResult>? = null,
    val purchaseQuantityInfo: ShoppingLiveProductDetailPurchaseQuantityInfoResult? = null,
    val productDeliveryInfo: ShoppingLiveProductDetailDeliveryInfoResult? = null,
    val channel: ShoppingLiveProductDetailChannelResult? = null,
    val category: JsonObject? = null,
    val benefitsView: ShoppingLiveProductDetailBenefitsViewResult? = null,
    val benefitsPolicy: JsonObject? = null,
    val mobileBenefitsPolicy: JsonObject? = null,
    val coupon: ShoppingLiveProductDetailCouponResult? = null,
    val isRestrictCart: Boolean? = null,
    val isCultureCostIncomeDeduction: Boolean? = null,
    val payExposure: Boolean? = null,
)

/** The seller's channel: its type and its pay seller number. */
data class ShoppingLiveProductDetailChannelResult(
    val channelType: String? = null,
    val naverPaySellerNo: String? = null,
)

/** What the product's benefits allow; givePresent false forbids gifting. */
data class ShoppingLiveProductDetailBenefitsViewResult(
    val givePresent: Boolean? = null,
)

/** The product's coupon; restrictCart true keeps it out of the cart. */
data class ShoppingLiveProductDetailCouponResult(
    val restrictCart: Boolean? = null,
)

/** One option value of a group (simple options carry their own id). */
data class ShoppingLiveProductDetailOptionResult(
    val id: Long? = null,
    val groupName: String? = null,
    val name: String? = null,
    val optionType: ShoppingLiveProductDetailOptionType? = null,
    val todayDispatch: Boolean? = null,
)

/** One combination of option values (optionName1 for the first group ...), with its extra price and stock. */
data class ShoppingLiveProductOptionCombinationResult(
    val id: Long? = null,
    val optionName1: String? = null,
    val optionName2: String? = null,
    val optionName3: String? = null,
    val optionName4: String? = null,
    val optionName5: String? = null,
    val price: Int? = null,
    val stockQuantity: Int? = null,
    val todayDispatch: Boolean? = null,
)

/** An additional product sold with the main one, in a supplement group. */
data class ShoppingLiveProductDetailSupplementProductResult(
    val id: Long? = null,
    val optionGroupName: String? = null,
    val name: String? = null,
    val price: Long? = null,
    val todayDispatch: Boolean? = null,
)

/** The product's purchase quantity limits; null where the product sets none. */
data class ShoppingLiveProductDetailPurchaseQuantityInfoResult(
    val minPurchaseQuantity: Int? = null,
    val maxPurchaseQuantityPerOrder: Int? = null,
    val maxPurchaseQuantityPerId: Int? = null,
) {
    /** No limit to tell the buyer of: no minimum above 0 and no maximum. */
    fun isUnLimitPurchaseQuantity(): Boolean =
        (minPurchaseQuantity ?: 0) <= 0 && maxPurchaseQuantityPerOrder == null && maxPurchaseQuantityPerId == null
}

/** Which bound a quantity was clamped to. */
enum class ShoppingLiveProductQuantityMinMAx {
    MIN, MAX
}
