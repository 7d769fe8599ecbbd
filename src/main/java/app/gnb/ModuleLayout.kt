/*
 * Holds one home-screen module layout decoded from JSON with kotlinx.serialization, mapping
 * snake_case keys onto Kotlin properties. Every property has a default, so a key missing from the
 * input decodes to an empty string, zero, false, an empty list, or a default-built nested Gnb or
 * NavigationMenu.
 */
package app.gnb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin class name in the serial descriptor, including as
 * the type discriminator when polymorphic.
 */
@Serializable
@SerialName("com.garnotra.ec.home.model.ModuleLayout")
data class ModuleLayout(
    @SerialName("background_color")
    val backgroundColor: String = "",
    @SerialName("category_name")
    val categoryName: String = "",
    @SerialName("category_name_color")
    val categoryNameColor: String = "",
    @SerialName("design_template")
    val designTemplate: String = "",
    @SerialName("display_duration")
    val displayDuration: Int = 0,
    @SerialName("event_banner_images")
    val eventBannerImages: List<EventBannerImage> = listOf(),
    @SerialName("font_size")
    val fontSize: Int = 0,
    val gnb: Gnb = Gnb(),
    @SerialName("initial_display")
    val initialDisplay: Int = 0,
    @SerialName("is_display")
    val isDisplay: Boolean = false,
    @SerialName("name_alignment")
    val nameAlignment: String = "",
    @SerialName("navigation_menu")
    val navigationMenu: NavigationMenu = NavigationMenu(),
    @SerialName("product_list")
    val productList: List<Product> = listOf(),
    @SerialName("sort_order")
    val sortOrder: Int = 0,
    val type: String = "",
    @SerialName("view_all_display")
    val viewAllDisplay: Boolean = false,
    @SerialName("view_all_redirect_link")
    val viewAllRedirectLink: String = ""
)
