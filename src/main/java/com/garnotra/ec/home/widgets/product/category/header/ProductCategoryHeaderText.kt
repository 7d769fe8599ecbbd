/*
 * Renders a category header label in bold, or emits nothing when the text is blank. Color, size,
 * alignment and modifier go straight to the Material Text, and overflow is left visible.
 */
package com.garnotra.ec.home.widgets.product.category.header

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.garnotra.ec.compose.theme.ThemeColors

@Composable
fun ProductCategoryHeaderText(
    color: Color = ThemeColors.darkSlateGray,
    fontSize: TextUnit = 20.sp,
    modifier: Modifier,
    text: String = "",
    textAlign: TextAlign = TextAlign.Left,
) {
    // A blank string, including the default "", adds no composable at all, so the caller's layout
    // reserves no space for it.
    if (text.isNotBlank()) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = textAlign,
            overflow = TextOverflow.Visible,
        )
    }
}
