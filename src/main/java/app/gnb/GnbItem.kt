/*
 * Holds one serializable item record whose snake_case keys map onto camelCase Kotlin properties.
 */
package app.gnb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to false, an empty string or
 * zero instead of failing.
 */
@Serializable
@SerialName("com.example.ec.home.model.GnbItem")
data class GnbItem(
    @SerialName("display_status") val displayStatus: Boolean = false,
    val image: String = "",
    val name: String = "",
    @SerialName("redirection_url") val redirectionUrl: String = "",
    @SerialName("sort_order") val sortOrder: Int = 0,
    val type: String = "",
)
