/*
 * Describes one menu entry: its visibility, label, redirect URL and sort position.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys take the defaults, so a missing sort_order gives 99.
 */
@Serializable
@SerialName("com.garnotra.ec.home.model.MenuItem")
data class MenuItem(
    @SerialName("display_status") val displayStatus: Boolean = false,
    @SerialName("name") val name: String = "",
    @SerialName("redirection_url") val redirectionUrl: String = "",
    @SerialName("sort_order") val sortOrder: Int = 99
)
