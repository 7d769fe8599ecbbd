package com.garnotra.ec.data.source

import app.coupon.design.BenefitInfo
import app.coupon.design.ShopType
import com.garnotra.ec.network.types.ApiResponse
import com.garnotra.ec.themes.ThemeConfig

/**
 * Holds the theme and the coupon-box settings of the last app-settings answer for the coupon
 * screens.
 */
object CouponConfig {
    var theme: ThemeConfig? = null
    var couponBox: BenefitInfo? = null
    /** The shop front of the coupon box and, for a MOBILE_WEB shop, its web coupon url; no answer of the app sets them yet. */
    var platform: ShopType? = null
    var couponUrl: String? = null

    /** "T" when the settings answer says the shop uses the coupon box. */
    fun getCouponIsUsed(settings: ApiResponse.MenuConfig?): String? = settings?.get("coupon_is_used")
}
