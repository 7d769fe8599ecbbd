/*
 * Shows a current price with ProductName's bold, single-line, 22dp-high text style.
 */
package com.garnotra.ec.home.widgets.product.category.list.label

import androidx.compose.runtime.Composable

@Composable
fun CurrentPrice(price: String) {
    ProductName(price)
}
