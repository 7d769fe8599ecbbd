/*
 * Holds a coupon download button's colors, label and text size as a serializable value whose
 * properties map to snake_case keys.
 */
package app.coupon.design

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any key missing from the input takes the default shown, and the class-level serial name
 * identifies this type when it is encoded polymorphically.
 */
@Serializable
@SerialName("com.shopbase.ec.data.coupon.design.DownloadButton")
data class DownloadButton(
    @SerialName("background_color") val backgroundColor: String = "#252935",
    @SerialName("button_name") val buttonName: String = "할인쿠폰 다운로드",
    @SerialName("icon_color") val iconColor: String = "#9DA3B6",
    @SerialName("text_color") val textColor: String = "#FFFFFF",
    @SerialName("text_size") val textSize: Int = 13,
)
