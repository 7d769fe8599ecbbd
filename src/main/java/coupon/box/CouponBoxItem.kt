package coupon.box

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One coupon of the box, under the keys its design (CouponBoxDesign) names: its name, discount amount
 * and validity period, and whether this device has downloaded it.
 */
@Serializable
data class CouponBoxItem(
    @SerialName("coupon_no") val couponNo: String = "",
    @SerialName("coupon_name") val couponName: String = "",
    @SerialName("discount_amount") val discountAmount: String = "",
    @SerialName("validity_period") val validityPeriod: String = "",
    @SerialName("is_downloaded") val isDownloaded: Boolean = false,
)
