package a0

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The app-settings answer's "theme" section: on or off, a preset ("type": "preset", "preset_style":
 * style02..style05) or a custom one ("custom_theme": each part's colours as "#RRGGBB").
 */
@Serializable
class ThemeSettings(
    @SerialName("is_used") val isUsed: Boolean = false,
    @SerialName("type") private val type: String = "",
    @SerialName("preset_style") private val presetStyle: String = "",
    @SerialName("name") private val name: String? = null,
    @SerialName("custom_theme") private val customTheme: CustomTheme? = null,
) {
    fun getThemeType() = type
    fun getPresetStyle() = presetStyle
    fun getThemeName() = name
    fun getCustomTheme() = customTheme

    @Serializable
    class CustomTheme(
        @SerialName("header") private val header: Colors = Colors(),
        @SerialName("badge") private val badge: Colors = Colors(),
        @SerialName("title") private val title: Colors = Colors(),
        @SerialName("menu") private val menu: Colors = Colors(),
        @SerialName("tab_bar") private val tabBar: Colors = Colors(),
    ) {
        fun getHeaderColors() = header
        fun getBadgeColors() = badge
        fun getTitleColors() = title
        fun getMenuColors() = menu
        fun getTabBarColors() = tabBar
    }

    /** One part's colours; a part reads only those it has ("" where the answer has none). */
    @Serializable
    class Colors(
        @SerialName("primary_color") private val primary: String = "",
        @SerialName("secondary_color") private val secondary: String = "",
        @SerialName("text_color") private val text: String = "",
        @SerialName("background_color") private val background: String = "",
        @SerialName("border_color") private val border: String = "",
        @SerialName("font_weight") private val fontWeight: String = "",
    ) {
        fun getPrimaryColor() = primary
        fun getSecondaryColor() = secondary
        fun getTextColor() = text
        fun getBackgroundColor() = background
        fun getBorderColor() = border
        fun getFontWeight() = fontWeight
    }
}
