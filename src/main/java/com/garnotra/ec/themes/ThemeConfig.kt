package com.garnotra.ec.themes

import androidx.annotation.ColorInt
import app.theme.attr.ButtonAttribute
import app.theme.attr.ImageAttribute
import app.theme.attr.TextStyleAttribute
import app.theme.attr.ToggleAttribute

/**
 * The shop's theme as app-settings gives it (ThemeFactory); a new one is the app's default theme.
 * A preset (app.theme.preset, k0) sets the base styles, a custom theme the header, badge, title,
 * menu and tab styles. A colour of 0 is unset: the appliers (themes.manager) then leave the layout's own.
 */
open class ThemeConfig {
    var baseBackground = BackgroundColorStyle()
    var baseText = TextStyleAttribute()
    var toggle = ToggleAttribute()
    var toggleOn = ToggleAttribute()
    var toggleOff = ToggleAttribute()
    var toggleActive = ToggleAttribute()
    var image = ImageAttribute()
    var imageActive = ImageAttribute()
    var imageInactive = ImageAttribute()
    var outlineImage = ImageAttribute()
    var borderColor = BackgroundColorStyle()
    var accentText = TextStyleAttribute()
    var subText = TextStyleAttribute()
    var button = ButtonAttribute()
    var primaryButton = ButtonAttribute()
    var accentButton = ButtonAttribute()
    var outlineButton = ButtonAttribute()
    var panel = BackgroundColorStyle()
    var notice = BackgroundColorStyle()
    var icon = ImageAttribute()
    var badge = ImageAttribute()
    var badgeText = TextStyleAttribute()
    var label = TextStyleAttribute()
    var heading = TextStyleAttribute()
    var divider = BackgroundColorStyle()
    var dividerAccent = BackgroundColorStyle()
    /** corner radius (dp) of the preset's shapes */
    var shape = 0f

    var isCustomTheme = false
        private set
    var themeName: String? = null
        private set
    private val headerStyle = BackgroundColorStyle()
    private val subHeaderStyle = BackgroundColorStyle()
    private val headerTextStyle = TextStyleAttribute()
    private val badgeStyle = ButtonAttribute()
    private val titleStyle = TextStyleAttribute()
    private val menuStyle = BackgroundColorStyle()
    private val subMenuStyle = BackgroundColorStyle()
    private val menuTextStyle = TextStyleAttribute()
    private val tabIconStyle = ToggleAttribute()
    private val tabLabelStyle = ToggleAttribute()

    fun setCustomTheme(custom: Boolean) { isCustomTheme = custom }
    fun setThemeName(name: String?) { themeName = name }
    fun getHeaderStyle() = headerStyle
    fun getSubHeaderStyle() = subHeaderStyle
    fun getHeaderTextStyle() = headerTextStyle
    fun getBadgeStyle() = badgeStyle
    fun getTitleStyle() = titleStyle
    fun getMenuStyle() = menuStyle
    fun getSubMenuStyle() = subMenuStyle
    fun getMenuTextStyle() = menuTextStyle
    fun getTabIconStyle() = tabIconStyle
    fun getTabLabelStyle() = tabLabelStyle

    // What the appliers read: the custom theme's colour where it set one, else the preset's.
    /** a screen's background: the custom menu's, else the preset's base */
    @get:ColorInt val backgroundColor get() = or(menuStyle.backgroundColor, baseBackground.backgroundColor)
    @get:ColorInt val textColor get() = or(menuTextStyle.textColor, baseText.textColor)
    /** the top bar (header) and its title */
    @get:ColorInt val headerColor get() = or(headerStyle.backgroundColor, heading.backgroundColor)
    @get:ColorInt val headerTextColor get() = or(headerTextStyle.textColor, heading.textColor)
    /** selected tab / checked state, and the unselected one */
    @get:ColorInt val activeColor get() = or(tabLabelStyle.activeColor, toggle.activeColor)
    @get:ColorInt val inactiveColor get() = or(tabLabelStyle.inactiveColor, toggle.inactiveColor)
    /** icons (image views): the custom tab icons', else the preset's icon colour */
    @get:ColorInt val iconColor get() = or(tabIconStyle.inactiveColor, icon.backgroundColor)
    @get:ColorInt val buttonColor get() = button.backgroundColor
    @get:ColorInt val buttonTextColor get() = button.textColor

    private fun or(first: Int, second: Int) = if (first != 0) first else second
}
