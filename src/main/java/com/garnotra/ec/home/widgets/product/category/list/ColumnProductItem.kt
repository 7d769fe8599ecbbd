/*
 * Shows one product as a flat, tappable tile. A tap opens the product's redirection link through
 * WebRedirectLauncher, but only when the link is not blank. Inside, a column stacks the product
 * image over a fixed 8 dp gap and the ProductLabel. The image takes whatever height the column has
 * left, and the gap and label are held to `width` dp.
 */
package com.garnotra.ec.home.widgets.product.category.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
fun ColumnProductItem(
    modifier: Modifier = Modifier,
    product: Product,
    width: Int,
) {
    // The context is read here during composition, because the onClick lambda is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current

    // Zero elevation in every state and a transparent background leave a plain tile that still
    // handles clicks.
    Button(
        onClick = {
            val link = product.redirectionLink
            if (link.isNotBlank()) {
                // A blank link makes the tap do nothing.
                WebRedirectLauncher.launchRedirect(context, link)
            }
        },
        modifier = modifier,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(6.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the image the column height left after the spacer and label.
            // ProductImage may add an aspect ratio once loading succeeds.
            ProductImage(
                imageUrl = product.productImage,
                modifier = Modifier.fillMaxSize().weight(1f),
                productName = product.productName
            )

            // The spacer's width keeps the column at least `width` dp wide. With width = 120 it is
            // 120 dp wide and 8 dp tall.
            Spacer(modifier = Modifier.height(8.dp).width(width.dp))

            ProductLabel(
                modifier = Modifier.width(width.dp),
                product = product
            )
        }
    }
}
