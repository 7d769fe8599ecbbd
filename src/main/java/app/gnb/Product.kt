/*
 * Holds one product record read through kotlinx.serialization, with each property mapped to a
 * snake_case key and the class given a fixed serial name.
 */
package app.gnb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to empty strings and a sort order of 99;
 * prices stay strings.
 */
@Serializable
@SerialName("com.garnotra.ec.home.model.Product")
data class Product(
    @SerialName("formatted_mobile_price") val formattedMobilePrice: String = "",
    @SerialName("formatted_product_price") val formattedProductPrice: String = "",
    @SerialName("mobile_price") val mobilePrice: String = "",
    @SerialName("product_image") val productImage: String = "",
    @SerialName("product_name") val productName: String = "",
    @SerialName("product_price") val productPrice: String = "",
    @SerialName("redirection_link") val redirectionLink: String = "",
    @SerialName("sort_order") val sortOrder: Int = 99
)
