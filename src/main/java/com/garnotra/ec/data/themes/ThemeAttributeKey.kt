package com.garnotra.ec.data.themes

/** What a theme attribute ([com.garnotra.ec.themes.ThemeAttribute]) sets on a style. */
enum class ThemeAttributeKey {
    BACKGROUND_COLOR, TEXT_COLOR, TEXT_STYLE, ACTIVE_COLOR, INACTIVE_COLOR, IMAGE_SOURCE, CORNER_RADIUS, OUTLINE_COLOR
}
