/*
 * Turns the bootstrap payload's theme settings into a ThemeConfig. resolve picks one of three
 * paths: a plain default when theming is disabled, a preset subclass chosen by style name, or a
 * default config filled field by field from custom colors. Both enabled paths then get the theme
 * name copied from settings, and the disabled path gets none.
 */
package com.garnotra.ec.themes

import bootstrap.BootstrapPayload
import com.garnotra.ec.data.themes.TextStyles as DownloadParams
import a0.ThemeSettings
import app.theme.preset.BlueTheme as ThemeStyle02
import app.theme.preset.PurpleTheme as ThemeStyle03
import k0.ThemeStyle04
import k0.ThemeStyle05

object ThemeFactory {

    private fun buildCustomStyle(appSettingsTheme: ThemeSettings): ThemeConfig {
        val themeConfig = ThemeConfig()
        themeConfig.setCustomTheme(true)

        val themeValues = appSettingsTheme.getCustomTheme()
        // With no custom values, the result is a default config still flagged as custom.
        if (themeValues != null) {
            themeConfig.getHeaderStyle().setBackgroundColorFromString(themeValues.getHeaderColors().getPrimaryColor())
            themeConfig.getSubHeaderStyle().setBackgroundColorFromString(themeValues.getHeaderColors().getSecondaryColor())
            themeConfig.getHeaderTextStyle().setTextColorFromString(themeValues.getHeaderColors().getTextColor())
            themeConfig.getBadgeStyle().setTextSize(10f)
            themeConfig.getBadgeStyle().setBackgroundColorFromString(themeValues.getBadgeColors().getBackgroundColor())
            themeConfig.getBadgeStyle().setBorderColorFromString(themeValues.getBadgeColors().getBorderColor())

            themeConfig.getTitleStyle().setBackgroundColorFromString(themeValues.getTitleColors().getBackgroundColor())
            themeConfig.getTitleStyle().setTextColorFromString(themeValues.getTitleColors().getTextColor())
            // Only the exact lowercase "bold" gives BOLD; any other weight, including "Bold",
            // gives REGULAR.
            themeConfig.getTitleStyle().setFontWeight(if (themeValues.getTitleColors().getFontWeight() == "bold") DownloadParams.BOLD else DownloadParams.REGULAR)

            // Menu and submenu take the menu colors crosswise, secondary for the menu and primary
            // for the submenu, the reverse of the header pair above.
            themeConfig.getMenuStyle().setBackgroundColorFromString(themeValues.getMenuColors().getSecondaryColor())
            themeConfig.getSubMenuStyle().setBackgroundColorFromString(themeValues.getMenuColors().getPrimaryColor())
            themeConfig.getMenuTextStyle().setTextColorFromString(themeValues.getMenuColors().getTextColor())

            // Tab icons use the tab bar text color for both normal and selected states, while the
            // labels below use primary for normal and secondary for selected; null is passed as
            // the fallback in each case.
            themeConfig.getTabIconStyle().applyNormalColor(themeValues.getTabBarColors().getTextColor(), null)
            themeConfig.getTabIconStyle().applySelectedColor(themeValues.getTabBarColors().getTextColor(), null)

            themeConfig.getTabLabelStyle().applyNormalColor(themeValues.getTabBarColors().getPrimaryColor(), null)
            themeConfig.getTabLabelStyle().applySelectedColor(themeValues.getTabBarColors().getSecondaryColor(), null)
        }

        return themeConfig
    }

    private fun buildPresetStyle(appSettingsTheme: ThemeSettings): ThemeConfig {
        // Any other style name yields a base ThemeConfig rather than an error.
        val theme = when (appSettingsTheme.getPresetStyle()) {
            "style02" -> ThemeStyle02()
            "style03" -> ThemeStyle03()
            "style04" -> ThemeStyle04()
            "style05" -> ThemeStyle05()
            else -> ThemeConfig()
        }
        theme.setCustomTheme(false)
        return theme
    }

    internal fun resolve(appSettings: BootstrapPayload): ThemeConfig {
        if (!appSettings.isThemeEnabled()) return ThemeConfig()

        // Any theme type other than "preset", including an unknown one, takes the custom path.
        return if (appSettings.getTheme().getThemeType() == "preset") {
            buildPresetStyle(appSettings.getTheme())
        } else {
            buildCustomStyle(appSettings.getTheme())
        }.also {
            it.setThemeName(appSettings.getTheme().getThemeName())
        }
    }
}
