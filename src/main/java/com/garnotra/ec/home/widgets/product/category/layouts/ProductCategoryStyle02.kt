/*
 * Shows products as a horizontally scrolling row of cards, starting with the first initialCount
 * products and revealing the rest three at a time each time the view-more button under the row is
 * pressed. ProductCategoryStyle02 holds the remembered state: a snapshot list of revealed batches,
 * the index of the next hidden batch and a flag that shows the button. ViewMore changes all three,
 * and the row then recomposes with the new cards. Once every batch is shown, a 48 dp spacer takes
 * the button's place.
 */
package com.garnotra.ec.home.widgets.product.category.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.gnb.Product

import coil.compose.rememberAsyncImagePainter

import com.garnotra.ec.compose.util.UiUtils
import com.garnotra.ec.home.widgets.product.category.list.ColumnProductItem
import com.garnotra.ec.home.widgets.product.category.list.ViewMore as ViewMoreButton

import resource.R

@Composable
fun ProductCategoryStyle02(
    color: Color = Color.Transparent,
    initialCount: Int = 30,
    productList: List<Product>
) {
    // Starts as one batch of up to initialCount products, and later batches are appended to it.
    // For example, 37 products with initialCount 30 gives one batch of 30 here and hidden batches
    // of 3, 3 and 1 in grouped.
    val parts =
        remember { mutableStateListOf<List<Product>>(productList.take(initialCount)) }
    // the remaining products are revealed three at a time
    val grouped = productList.drop(initialCount).chunked(3)
    // Index in grouped of the next batch to reveal.
    val index = remember { mutableStateOf(0) }
    // False from the start when grouped is empty, that is, when there are no more than
    // initialCount products, so only the placeholder is drawn.
    val viewMoreCondition = remember { mutableStateOf(grouped.size > index.value) }

    BoxWithConstraints(
        modifier = Modifier
            .background(color)
            .fillMaxWidth()
    ) {
        // Sizes each card so that about two and a half cards fit across the width. For example, a
        // 360 dp width gives 144 dp, with any fraction truncated.
        val width = (maxWidth.value / 2.5).toInt()
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .horizontalScroll(rememberScrollState())
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(12.dp))
            parts.forEach { part ->
                part.forEach {
                    val painter = painterResource(id = R.drawable.product_placeholder)
                    rememberAsyncImagePainter(
                        UiUtils.buildImageRequest(LocalContext.current, it.productImage),
                        placeholder = painter,
                        contentScale = ContentScale.FillWidth
                    )
                }
                // Every card gets the same fixed width, so batches added later line up with the
                // first ones.
                part.forEach {
                    ColumnProductItem(
                        Modifier.width(width.dp),
                        it,
                        width
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
        }
    }

    Box(modifier = Modifier.background(color)) {
        if (viewMoreCondition.value) {
            ViewMore(parts, grouped, viewMoreCondition, index)
        } else {
            ViewMorePlaceholder()
        }
    }
}

@Composable
private fun ViewMore(
    parts: SnapshotStateList<List<Product>>,
    grouped: List<List<Product>>,
    condition: MutableState<Boolean>,
    index: MutableState<Int>
) {
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        ViewMoreButton {
            // Reveals exactly one batch per tap. With three batches, the third tap sets index to
            // 3, which clears the flag and swaps the button for the placeholder.
            if (index.value < grouped.size) {
                parts.add(grouped[index.value])
                index.value = index.value + 1

                if (index.value >= grouped.size) {
                    condition.value = false
                }
            }
        }
    }
}

@Composable
private fun ViewMorePlaceholder() {
    // Keeps vertical space below the row after the button is gone.
    Spacer(Modifier.height(48.dp).fillMaxWidth())
}
