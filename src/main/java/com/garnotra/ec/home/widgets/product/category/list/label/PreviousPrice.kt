/*
 * Draws a struck-through, single-line price in dark gray at 12sp normal weight, filling the row
 * width at a fixed 22dp height. It matches ProductName in size, height, line limit and ellipsis,
 * so the two stack evenly in ProductLabel. Only colour, weight and the line-through differ.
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
fun PreviousPrice(price: String) {
    // A price wider than the row is cut to one line ending in an ellipsis instead of wrapping, so
    // the 22dp height is kept.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .height(22.dp),
        text = price,
        color = ThemeColors.darkGray,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = null,
        fontFamily = null,
        letterSpacing = TextUnit.Unspecified,
        textAlign = null,
        lineHeight = TextUnit.Unspecified,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(textDecoration = TextDecoration.LineThrough),
    )
}
