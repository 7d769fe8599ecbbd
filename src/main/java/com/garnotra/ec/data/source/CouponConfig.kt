package com.garnotra.ec.data.source

import app.coupon.design.BenefitInfo
import com.garnotra.ec.themes.ThemeConfig

/**
 * Holds the theme and the coupon-box settings of the last app-settings answer for the coupon
 * screens.
 */
object CouponConfig {
    var theme: ThemeConfig? = null
    var couponBox: BenefitInfo? = null
}
