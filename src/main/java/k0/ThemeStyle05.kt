/*
 * Sets every part of the base theme in the constructor. The page is white with dark grey #444B59
 * body text. Orange #F2711C is the accent for heading and button backgrounds, active toggles and
 * icons. The lighter #F9C3A0 is used for inactive toggles, panels and dividers.
 */
package k0

import app.theme.attr.ButtonAttribute
import app.theme.attr.ImageAttribute
import app.theme.attr.TextStyleAttribute
import app.theme.attr.ToggleAttribute
import com.garnotra.ec.data.themes.ThemeAttributeKey
import com.garnotra.ec.themes.BackgroundColorStyle
import com.garnotra.ec.themes.ThemeAttribute
import com.garnotra.ec.themes.ThemeConfig

/** Preset "style05" (orange), set as BlueTheme (style02) and PurpleTheme (style03) are, in its own colours. */
class ThemeStyle05 : ThemeConfig() {
    init {
        baseBackground = BackgroundColorStyle(ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#FFFFFF"))
        baseText = TextStyleAttribute(ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#444B59"))
        // The heading and the button both pair the orange fill with white text, so their labels
        // stay readable on the stronger colour.
        heading = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#F2711C"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        // The inactive toggle uses the same light shade as panels and dividers, so an off switch
        // sits quietly on those surfaces.
        toggle = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#F2711C"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#F9C3A0")
        )
        button = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#F2711C"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        // The icon colour is set through the BACKGROUND_COLOR key, as the heading's fill is, not
        // through TEXT_COLOR.
        icon = ImageAttribute(ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#F2711C"))
        panel = BackgroundColorStyle(ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#F9C3A0"))
        divider = BackgroundColorStyle(ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#F9C3A0"))
    }
}
