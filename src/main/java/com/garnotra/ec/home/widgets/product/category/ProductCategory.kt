/*
 * Builds a product category block from a ModuleLayout2. It shows a header with the category name
 * and a view-all link, then a 10 dp band in the background colour, then a product layout chosen by
 * the designTemplate string. The colour, font-size and alignment strings are turned into UI values
 * before they reach the header. Products are sorted by sortOrder before they reach the chosen
 * layout.
 */
package com.garnotra.ec.home.widgets.product.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.gnb.ModuleLayout as ModuleLayout2
import com.garnotra.ec.compose.util.UiUtils
import com.garnotra.ec.home.EventBannerModifiers
import com.garnotra.ec.home.widgets.product.category.header.ProductCategoryHeader
import com.garnotra.ec.home.widgets.product.category.layouts.ProductCategoryStyle01
import com.garnotra.ec.home.widgets.product.category.layouts.ProductCategoryStyle02
import com.garnotra.ec.home.widgets.product.category.layouts.ProductCategoryStyle03

@Composable
fun ProductCategory(moduleLayout: ModuleLayout2, backgroundColor: Color) {
    val categoryNameColor = EventBannerModifiers.parseColor(moduleLayout.categoryNameColor)
    val fontSize = EventBannerModifiers.parseFontSize(moduleLayout.fontSize)
    val nameAlignment = UiUtils.toTextAlign(moduleLayout.nameAlignment)

    // sortedBy returns a new list and is stable, so products with equal sortOrder keep their
    // incoming order; moduleLayout.productList itself is left unsorted.
    val productList = moduleLayout.productList.sortedBy { it.sortOrder }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProductCategoryHeader(
            backgroundColor,
            moduleLayout.categoryName,
            categoryNameColor,
            fontSize,
            nameAlignment,
            moduleLayout.viewAllDisplay,
            moduleLayout.viewAllRedirectLink,
        )

        // This Divider acts as a spacer: it is 10 dp thick and drawn in backgroundColor, so it
        // reads as a gap between the header and the products.
        Divider(
            startIndent = 0.dp,
            thickness = 10.dp,
            color = backgroundColor
        )

        // With no products, only the header and spacer render. Checking the unsorted list gives
        // the same result, since sorting does not change the size.
        if (moduleLayout.productList.isNotEmpty()) {
            // Template matching is exact and case-sensitive. A value such as "Style_01" or
            // "style_04" matches none of the three branches, so no products are drawn. At most one
            // branch can match.
            if (moduleLayout.designTemplate == "style_01") {
                ProductCategoryStyle01(
                    backgroundColor,
                    initialCount = moduleLayout.initialDisplay,
                    productList = productList
                )
            }
            // initialDisplay is passed by position here but by name for style_01, so all three
            // layouts expect the same argument order.
            if (moduleLayout.designTemplate == "style_02") {
                ProductCategoryStyle02(backgroundColor, moduleLayout.initialDisplay, productList)
            }
            if (moduleLayout.designTemplate == "style_03") {
                ProductCategoryStyle03(backgroundColor, moduleLayout.initialDisplay, productList)
            }
        }
    }
}
