/*
 * Draws one line of bold product text in dark slate gray at 12sp, filling the row width at a fixed
 * 22dp height and cutting overflow with an ellipsis. CurrentPrice reuses it unchanged, so any
 * style change here also changes how current prices look in ProductLabel.
 */
package com.garnotra.ec.home.widgets.product.category.list.label

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garnotra.ec.compose.theme.ThemeColors

@Composable
fun ProductName(name: String) {
    // Null fontStyle, fontFamily and textAlign, and unspecified spacing and line height, leave
    // those to Text's defaults. TextDecoration.None keeps this text free of the line-through that
    // PreviousPrice uses.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .height(22.dp),
        text = name,
        color = ThemeColors.darkSlateGray,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = null,
        letterSpacing = TextUnit.Unspecified,
        textAlign = null,
        lineHeight = TextUnit.Unspecified,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(textDecoration = TextDecoration.None),
    )
}
