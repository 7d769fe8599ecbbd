/*
 * Shows a "view more" text button at the trailing end of a full-width transparent row. The click
 * action comes from the caller.
 */
package com.garnotra.ec.home.widgets.product.category.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ViewMore(
    onClick: () -> Unit
) {
    Surface(color = Color.Transparent) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes all free width, which pushes the button to the end even
            // though the arrangement is Start.
            Spacer(modifier = Modifier.weight(1f))
            // Zero padding on the modifier adds no outer space, and the transparent background
            // leaves only the text drawn over the surface.
            TextButton(
                onClick = onClick,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                ),
            ) { Text("view more") }
        }
    }
}
