/*
 * Serializable wrapper for coupon box settings that uses an empty ShopConfig when none is given.
 */
package app.coupon.design

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.garnotra.ec.data.coupon.design.CouponBox")
data class CouponBox(
  @SerialName("coupon_box_settings") val couponBoxSettings: ShopConfig = ShopConfig()
) {

  companion object {}
}
