/*
 * Draws a 1dp header divider line, its color parsed by UiUtils from a fixed hex string.
 */
package com.garnotra.ec.home.widgets.gnb

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.garnotra.ec.compose.util.UiUtils

@Composable
fun GnbDivider() {
    Divider(
        color = UiUtils.parseHexColor("#D6DAE1"),
        thickness = 1.dp
    )
}
