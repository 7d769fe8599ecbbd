package app.coupon.design

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The app-settings answer's coupon_box_settings: where the shop's coupon box is (the app's own
 * screen, or a MOBILE_WEB shop's coupon url) and the design of the app's box.
 */
@Serializable
data class ShopConfig(
    @SerialName("platform") val platform: ShopType? = null,
    @SerialName("coupon_box_url") val couponBoxUrl: String? = null,
    @SerialName("design") val design: CouponBoxDesign = CouponBoxDesign(),
)

/** The box's own colours. */
@Serializable
data class BasicSettings(
    @SerialName("background_color") val backgroundColor: String = "#FFFFFF",
    @SerialName("coupon_color") val couponColor: String = "#F4F5F8",
)

/** How a coupon's text part (its name, discount amount, validity period) is written. */
@Serializable
data class CouponLimits(
    @SerialName("text_color") val textColor: String = "#444B59",
    @SerialName("text_size") val textSize: Int = 13,
)

/** The same text settings under the names CouponBoxDesign gives its parts. */
typealias CouponList = CouponLimits
typealias CouponPolicy = CouponLimits
