/*
 * Holds a coupon box design read from or written to snake_case keyed data, where each section
 * falls back to its default value when its key is absent.
 */
package app.coupon.design

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys, not the property names, are matched against the data, so renaming a
 * property keeps the format but changing a key does not.
 */
@Serializable
data class CouponBoxDesign(
    @SerialName("basic_settings") val basicSettings: BasicSettings = BasicSettings(),
    @SerialName("coupon_name") val couponName: CouponLimits = CouponLimits(),
    @SerialName("discount_amount") val discountAmount: CouponList = CouponList(),
    @SerialName("download_button") val downloadButton: DownloadButton = DownloadButton(),
    @SerialName("is_new_design") val isNewDesign: Boolean = false,
    @SerialName("validity_period") val validityPeriod: CouponPolicy = CouponPolicy(),
)
