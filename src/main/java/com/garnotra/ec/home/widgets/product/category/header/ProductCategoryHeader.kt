/*
 * Draws a category title row for a home-screen product section, with an optional view-all element
 * on the right. The title gets all leftover width, and a fixed left spacer is added only when the
 * title is centered and view-all is shown. Nothing is drawn when the category name is empty.
 */
package com.garnotra.ec.home.widgets.product.category.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garnotra.ec.compose.theme.ThemeColors

@Composable
fun ProductCategoryHeader(
    backgroundColor: Color = Color.White,
    categoryName: String = "",
    fontColor: Color = ThemeColors.darkSlateGray,
    fontSize: TextUnit = 20.sp,
    textAlign: TextAlign = TextAlign.Left,
    viewAllDisplay: Boolean = true,
    viewAllRedirectUrl: String = ""
) {
    // An empty name emits nothing at all, not even the background surface, so the defaults alone
    // produce no header.
    if (categoryName != "") {
        Surface(color = backgroundColor) {
            // The inner transparent surface adds 20 dp of horizontal inset while the outer
            // surface's color still fills the full width.
            Surface(
                modifier = Modifier.padding(horizontal = 20.dp),
                color = Color.Transparent
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The spacer appears only when the title is centered and view-all is shown. It
                    // takes 72 dp on the left to offset the view-all element on the right, which
                    // pulls centered text toward the row's middle.
                    if (textAlign == TextAlign.Center && viewAllDisplay) {
                        Spacer(modifier = Modifier.width(72.dp))
                    }
                    // The weight of 1 gives the text whatever width is left after the optional
                    // spacer and view-all element.
                    ProductCategoryHeaderText(
                        color = fontColor,
                        fontSize,
                        modifier = Modifier.weight(1f),
                        categoryName,
                        textAlign = textAlign,
                    )
                    // The redirect URL is passed as is, even when it is empty.
                    if (viewAllDisplay) {
                        ViewAll(viewAllRedirectUrl)
                    }
                }
            }
        }
    }
}
