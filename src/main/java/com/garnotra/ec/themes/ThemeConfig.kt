package com.garnotra.ec.themes

import androidx.annotation.ColorInt

/**
 * The shop's theme as app-settings gives it; a new one is the app's default theme. Presets
 * extend it. A colour of 0 is unset: the appliers (themes.manager) then leave the layout's own.
 */
open class ThemeConfig {
    @ColorInt var backgroundColor = 0
    @ColorInt var textColor = 0
    /** selected tab / checked state, and the unselected one */
    @ColorInt var activeColor = 0
    @ColorInt var inactiveColor = 0
    @ColorInt var buttonColor = 0
    @ColorInt var buttonTextColor = 0
}
