package com.garnotra.ec.themes

/**
 * The shop's theme as app-settings gives it; a new one is the app's default theme. Presets
 * extend it.
 */
open class ThemeConfig
