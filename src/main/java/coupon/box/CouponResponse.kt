package coupon.box

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The coupon box answer (CouponJsonParser): its data, the box's coupons. */
@Serializable
data class CouponResponse(
    @SerialName("data") val data: CouponBoxData = CouponBoxData()
)
