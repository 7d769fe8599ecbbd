/*
 * Models a coupon box as serializable data: a list of items plus a used flag.
 */
package coupon.box

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, missing keys fall back to the defaults, an empty list and false.
 */
@Serializable
@SerialName("com.garnotra.ec.data.coupon.items.Data")
data class CouponBoxData(
    @SerialName("coupon_box_items")
    val couponBoxItems: List<CouponBoxItem> = emptyList(),
    @SerialName("is_used")
    val isUsed: Boolean = false
)
