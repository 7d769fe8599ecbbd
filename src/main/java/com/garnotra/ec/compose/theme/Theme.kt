/*
 * Wraps composable content in a MaterialTheme built from a fixed light palette and the shared
 * typography and shapes values.
 */
package com.garnotra.ec.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Only these three colour slots are set; all the others keep the lightColors defaults.
 */
private val lightColorPalette = lightColors(
    primary = Purple500,
    primaryVariant = Purple700,
    secondary = Teal200
)

@Composable
fun ComponentTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = lightColorPalette,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
