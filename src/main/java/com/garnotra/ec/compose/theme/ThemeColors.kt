package com.garnotra.ec.compose.theme

import androidx.compose.ui.graphics.Color

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)

/**
 * Int arguments are 0–255 red, green and blue channels with full opacity.
 */
val DarkGray = Color(168,169,173)
val DarkSlateGray = Color(68,75,89)
val RoyalBlue = Color(35,91,245)
var Lavender = Color(220,232,248)

/** The same colours under the names the home widgets read them by. */
object ThemeColors {
    val royalBlue = RoyalBlue
    val darkSlateGray = DarkSlateGray
    val darkGray = DarkGray
    val gray = Color(128, 128, 128)
}
