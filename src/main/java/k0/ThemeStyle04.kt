/*
 * Sets every part of the base theme in the constructor. The page is white with dark grey #444B59
 * body text. Green #1E9E6A is the accent for heading and button backgrounds, active toggles and
 * icons. The paler #A5DCC6 is used for inactive toggles, panels and dividers.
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

/** Preset "style04" (green), set as BlueTheme (style02) and PurpleTheme (style03) are, in its own colours. */
class ThemeStyle04 : ThemeConfig() {
    init {
        baseBackground = BackgroundColorStyle(ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#FFFFFF"))
        baseText = TextStyleAttribute(ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#444B59"))
        // The heading and the button both put white text on the accent fill, so their text reads
        // against the darker background.
        heading = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#1E9E6A"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        // The inactive toggle shares the pale shade used by panels and dividers, so an off switch
        // blends with the surfaces around it.
        toggle = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#1E9E6A"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#A5DCC6")
        )
        button = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#1E9E6A"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        // The icon is tinted through a BACKGROUND_COLOR attribute, the same key the heading's fill
        // uses, not through TEXT_COLOR.
        icon = ImageAttribute(ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#1E9E6A"))
        panel = BackgroundColorStyle(ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#A5DCC6"))
        divider = BackgroundColorStyle(ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#A5DCC6"))
    }
}
