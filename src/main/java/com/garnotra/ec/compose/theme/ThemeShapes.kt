/*
 * Material shapes used by ComponentTheme: small and medium get 4dp rounded corners, large stays
 * square.
 */
package com.garnotra.ec.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
