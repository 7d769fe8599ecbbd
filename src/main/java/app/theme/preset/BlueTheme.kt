/*
 * Configures a theme by giving each style slot it sets an attribute object built from key and
 * value pairs: hex color strings, drawable references from R2.AppDrawables, one corner radius and
 * a shape from BlueShapeSource. The attribute constructors read these pairs when BlueTheme is
 * created, so a TEXT_STYLE value that is not a TextStyles throws at construction. The colors
 * #3971FF and #97B5FF recur across the toggles, the buttons and the icon.
 */
package app.theme.preset

import app.theme.attr.ButtonAttribute
import app.theme.attr.ImageAttribute
import app.theme.attr.TextStyleAttribute
import app.theme.attr.ToggleAttribute
import com.garnotra.ec.data.themes.TextStyles
import com.garnotra.ec.data.themes.ThemeAttributeKey
import com.garnotra.ec.themes.BackgroundColorStyle
import com.garnotra.ec.themes.ThemeAttribute
import com.garnotra.ec.themes.ThemeConfig
import res.R2
import shape.BlueShapeSource

class BlueTheme : ThemeConfig() {

    init {
        baseBackground = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#FFFFFF")
        )
        // Only TEXT_COLOR is given, so textStyle keeps its REGULAR default.
        baseText = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#667084")
        )
        toggle = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#3971FF"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#97B5FF")
        )
        // These three image slots take drawable references rather than color strings.
        image = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.IMAGE_SOURCE, R2.AppDrawables.themeImage)
        )
        imageActive = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.IMAGE_SOURCE, R2.AppDrawables.themeImageActive)
        )
        imageInactive = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.IMAGE_SOURCE, R2.AppDrawables.themeImageInactive)
        )
        // Uses the same #DCE8F8 as divider below.
        borderColor = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#DCE8F8")
        )
        accentText = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#444B59")
        )
        // This is the only slot in this theme given CORNER_RADIUS, and the value is passed as the
        // Float 10f.
        button = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#3971FF"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF"),
            ThemeAttribute(ThemeAttributeKey.CORNER_RADIUS, 10f)
        )
        panel = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#F4F9FF")
        )
        // Takes BACKGROUND_COLOR rather than IMAGE_SOURCE, as badge does below.
        icon = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#3971FF")
        )
        label = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#667084")
        )
        // Mixes a background key with text keys; all of them are also passed on to
        // BackgroundColorStyle through the vararg. The TEXT_STYLE value must be a TextStyles,
        // since TextStyleAttribute casts it without a check.
        heading = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#FFFFFF"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#444B59"),
            ThemeAttribute(ThemeAttributeKey.TEXT_STYLE, TextStyles.REGULAR)
        )

        divider = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#DCE8F8")
        )
        dividerAccent = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#F4F9FF")
        )
        badge = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#1B1E26")
        )
        badgeText = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#1B1E26")
        )
        subText = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#444B59")
        )
        notice = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#667084")
        )
        // Background and outline share one color, and outlineButton below repeats this layout with
        // #97B5FF.
        primaryButton = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#3971FF"),
            ThemeAttribute(ThemeAttributeKey.OUTLINE_COLOR, "#3971FF"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        outlineButton = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#97B5FF"),
            ThemeAttribute(ThemeAttributeKey.OUTLINE_COLOR, "#97B5FF"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        outlineImage = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.IMAGE_SOURCE, R2.AppDrawables.themeOutlineImage)
        )
        // Sets no BACKGROUND_COLOR; only the outline and text colors are given.
        accentButton = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.OUTLINE_COLOR, "#3971FF"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#3971FF")
        )

        toggleActive = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#FFFFFF"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#667084")
        )
        // The shape is not built from attributes; it comes from BlueShapeSource.create().
        shape = BlueShapeSource.create()
        // Both colors are #FFFFFF, while toggleOff below reuses the pair from toggle.
        toggleOn = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#FFFFFF"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#FFFFFF"),
        )
        toggleOff = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#3971FF"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#97B5FF"),
        )
    }
}
