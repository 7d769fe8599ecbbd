/*
 * Configures a theme by giving each style slot it sets an attribute object built from key and
 * value pairs: hex color strings, drawable references from R2.AppDrawables, one corner radius and
 * a shape from PurpleShapeSource. The attribute constructors read these pairs when PurpleTheme is
 * created, so a TEXT_STYLE value that is not a TextStyles throws at construction. The colors
 * #7956DE and #BCABEF recur across the toggles, the buttons, the icon and the accent text.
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
import shape.PurpleShapeSource

class PurpleTheme : ThemeConfig() {

    init {
        baseBackground = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#FFFFFF")
        )
        // Only TEXT_COLOR is given, so textStyle keeps its REGULAR default.
        baseText = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#667084")
        )
        toggle = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#7956DE"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#BCABEF")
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
        // Uses the same #D6DAE1 as divider below.
        borderColor = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#D6DAE1")
        )
        // Uses the accent #7956DE, while label and subText use #667084.
        accentText = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#7956DE")
        )
        // This is the only slot in this theme given CORNER_RADIUS, and the value is passed as the
        // Float 10f.
        button = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#7956DE"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF"),
            ThemeAttribute(ThemeAttributeKey.CORNER_RADIUS, 10f)
        )
        panel = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#FFFFFF")
        )
        // Takes BACKGROUND_COLOR rather than IMAGE_SOURCE, as badge does below.
        icon = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#7956DE")
        )
        label = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#667084")
        )
        // The background #F4F5F8 is also passed on to BackgroundColorStyle through the vararg. The
        // TEXT_STYLE value must be a TextStyles, since TextStyleAttribute casts it without a
        // check.
        heading = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#F4F5F8"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#667084"),
            ThemeAttribute(ThemeAttributeKey.TEXT_STYLE, TextStyles.REGULAR)
        )

        divider = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#D6DAE1")
        )
        // Uses the accent #7956DE, unlike divider, which uses #D6DAE1.
        dividerAccent = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#7956DE")
        )
        badge = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#FFFFFF")
        )
        // Uses the same #FFFFFF as the badge background above.
        badgeText = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        subText = TextStyleAttribute(
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#667084")
        )
        notice = BackgroundColorStyle(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#444B59")
        )
        // Background and outline share one color, and outlineButton below repeats this layout with
        // #BCABEF.
        primaryButton = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#7956DE"),
            ThemeAttribute(ThemeAttributeKey.OUTLINE_COLOR, "#7956DE"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        outlineButton = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.BACKGROUND_COLOR, "#BCABEF"),
            ThemeAttribute(ThemeAttributeKey.OUTLINE_COLOR, "#BCABEF"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#FFFFFF")
        )
        outlineImage = ImageAttribute(
            ThemeAttribute(ThemeAttributeKey.IMAGE_SOURCE, R2.AppDrawables.themeOutlineImage)
        )
        // Sets no BACKGROUND_COLOR; only the outline and text colors are given.
        accentButton = ButtonAttribute(
            ThemeAttribute(ThemeAttributeKey.OUTLINE_COLOR, "#7956DE"),
            ThemeAttribute(ThemeAttributeKey.TEXT_COLOR, "#7956DE")
        )

        toggleActive = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#FFFFFF"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#444B59")
        )
        // The shape is not built from attributes; it comes from PurpleShapeSource.create().
        shape = PurpleShapeSource.create()
        // Both colors are #FFFFFF, while toggleOff below reuses the pair from toggle.
        toggleOn = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#FFFFFF"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#FFFFFF"),
        )
        toggleOff = ToggleAttribute(
            ThemeAttribute(ThemeAttributeKey.ACTIVE_COLOR, "#7956DE"),
            ThemeAttribute(ThemeAttributeKey.INACTIVE_COLOR, "#BCABEF"),
        )
    }
}
