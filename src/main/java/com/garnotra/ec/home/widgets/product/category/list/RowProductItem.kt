/*
 * Renders one product as a flat, transparent button that shows the product image beside its label.
 * Tapping it opens the product's redirection link through WebRedirectLauncher with the current
 * context, and it does nothing when that link is blank or whitespace. The caller's width is
 * applied to both the image and the label.
 */
package com.garnotra.ec.home.widgets.product.category.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.gnb.Product
import com.garnotra.ec.compose.util.WebRedirectLauncher
import com.garnotra.ec.home.widgets.product.category.list.label.ProductLabel

@Composable
fun RowProductItem(
    product: Product,
    width : Int
) {
    // The context is read here during composition because the onClick lambda is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current

    // All five elevation states are set to zero and the background is transparent, so the button
    // draws no shadow or fill and adds only click handling and 6dp of padding.
    Button(
        onClick = {
            product
                .redirectionLink
                .takeIf { link -> link.isNotBlank() }
                ?.let { nonBlankLink ->
                    WebRedirectLauncher.launchRedirect(context, nonBlankLink)
                }
        },
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(6.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both children get the same width. For example, a width of 120 gives 120dp + 16dp
            // spacing + 120dp = 256dp of content, or 268dp with the 6dp padding on each side.
            ProductImage(
                imageUrl = product.productImage,
                modifier = Modifier.width(width.dp),
                productName = product.productName,
            )
            ProductLabel(
                modifier = Modifier.width(width.dp),
                product = product
            )
        }
    }
}
