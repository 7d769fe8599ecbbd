package com.garnotra.ec.data.source

import app.coupon.design.CouponBox
import app.coupon.design.ShopType
import com.garnotra.ec.network.types.ApiResponse
import com.garnotra.ec.themes.ThemeConfig

/**
 * Holds the theme and the coupon-box settings of the last app-settings answer for the coupon
 * screens.
 */
object CouponConfig {
    var theme: ThemeConfig? = null
    var couponBox: CouponBox? = null
    /** The shop front of the coupon box and, for a MOBILE_WEB shop, its web coupon url (coupon_box_settings). */
    val platform: ShopType? get() = couponBox?.couponBoxSettings?.platform
    val couponUrl: String? get() = couponBox?.couponBoxSettings?.couponBoxUrl

    /** "T" when the settings answer says the shop uses the coupon box. */
    fun getCouponIsUsed(settings: ApiResponse.MenuConfig?): String? = settings?.get("coupon_is_used")
}
