/*
 * Lists a category's products in a padded column, showing the first initialCount at once and
 * revealing the rest three at a time through a view-more control whose click handler updates the
 * remembered state that drives recomposition.
 */
package com.garnotra.ec.home.widgets.product.category.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.gnb.Product
import com.garnotra.ec.home.widgets.product.category.list.RowProductItem
import com.garnotra.ec.home.widgets.product.category.list.ViewMore

@Composable
fun ProductCategoryStyle03(
    color: Color = Color.Transparent, initialCount: Int = 30, productList: List<Product>
) {

    // 불러온 수
    val pageLoadCnt = remember {
        mutableStateOf(0)
    }

    // ui에 보여주기 위한 리스트
    val showProductList = remember {
        // Holds lists: the initial slice, then one three-product chunk per click; built only on
        // first composition.
        mutableStateListOf(productList.take(initialCount))
    }
    val notShowProduct = productList.drop(initialCount)
    // E.g. 37 products with initialCount 30 leave 7 hidden, chunked as 3, 3 and 1, so three clicks
    // show all.
    val chunkProductList = notShowProduct.chunked(3)

    // 남음 상품 유뮤
    val remainingItems = remember {
        // True at start only if some product lies past initialCount, since the counter is still
        // zero.
        mutableStateOf(chunkProductList.size > pageLoadCnt.value)
    }

    Column(
        modifier = Modifier.background(color).padding(horizontal = 17.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(17.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // In the width below, 5 / 2 is integer division giving 2, so a 360 dp width yields 178.
        showProductList.forEach { list ->
            list.forEach { product ->
                BoxWithConstraints {
                    // half of the available width minus the item spacing
                    RowProductItem(
                        product = product, width = (maxWidth.value / 2 - 5 / 2).toInt()
                    )
                }
            }
        }

        if (remainingItems.value) {
            ViewMore {
                if (pageLoadCnt.value < chunkProductList.size) {
                    // The counter is also the index of the next chunk to append.
                    showProductList.add(chunkProductList[pageLoadCnt.value])
                    pageLoadCnt.value += 1
                    if (pageLoadCnt.value >= chunkProductList.size) {
                        remainingItems.value = false
                    }
                }
            }
        }
    }

}
