package app.gnb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 이벤트 배너 이미지
 */
@Serializable
@SerialName("com.garnotra.ec.home.model.EventBannerImage")
data class EventBannerImage(

    @SerialName("banner_description")
    val bannerDescription: String = "",

    @SerialName("image_name")
    val imageName: String = "",

    @SerialName("image_width")
    val imageWidth: Int = 360,

    @SerialName("image_height")
    val imageHeight: Int = 180,

    @SerialName("image_url")
    val imageUrl: String = "",

    @SerialName("redirection_link")
    val redirectionLink: String = "",

    @SerialName("sort_order")
    val sortOrder: Int = 99
)
