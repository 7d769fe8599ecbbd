/*
 * Stacks a product's name, current price and previous price in a centred, start-aligned column,
 * drawing each line only when it has text. Each price prefers its preformatted string and falls
 * back to the raw number with 원 appended.
 */
package com.garnotra.ec.home.widgets.product.category.list.label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.gnb.Product

@Composable
fun ProductLabel(modifier: Modifier = Modifier, product: Product) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // A blank name skips the row entirely, so the column shrinks instead of showing an empty
        // line.
        if (product.productName.isNotBlank()) ProductName(product.productName)
        // Example: formattedMobilePrice "" and mobilePrice "12000" shows "12000원"; if both are
        // blank, no current price is drawn.
        if (product.formattedMobilePrice.isNotBlank()) CurrentPrice(product.formattedMobilePrice)
        else if (product.mobilePrice.isNotBlank()) CurrentPrice("${product.mobilePrice}원")

        // Same fallback for the previous price, which can appear even when no current price does.
        if (product.formattedProductPrice.isNotBlank()) PreviousPrice(product.formattedProductPrice)
        else if (product.productPrice.isNotBlank()) PreviousPrice("${product.productPrice}원")
    }
}
