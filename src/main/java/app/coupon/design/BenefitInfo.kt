package app.coupon.design

import kotlinx.serialization.Serializable

/**
 * The shop's coupon-box settings (benefit section of the bootstrap answer); a new one has none set.
 */
@Serializable
open class BenefitInfo
