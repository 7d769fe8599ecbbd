/*
 * Holds menu items plus background and text colors, read from snake_case serialized keys.
 */
package app.gnb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let missing keys decode to empty strings or an empty list.
 */
@Serializable
data class NavigationMenu(
    @SerialName("background_color")
    val backgroundColor: String = "",
    @SerialName("menu_items")
    val menuItems: List<model.MenuItem> = emptyList(),
    @SerialName("text_color")
    val textColor: String = ""
)
