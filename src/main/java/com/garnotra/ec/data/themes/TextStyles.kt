package com.garnotra.ec.data.themes

/** A themed text's weight ("bold" in a custom theme's font_weight, else regular). */
enum class TextStyles {
    REGULAR, BOLD
}
