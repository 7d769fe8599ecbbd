/*
 * Shows a product list as a grid of rows with gridCount items each, first showing up to
 * initialCount products plus a ViewMore control that reveals the rest. All visible products sit as
 * one list in element 0 of a snapshot state list, while nextProductIndex and remainingProduct
 * track which leftover batch comes next and whether ViewMore is drawn. Each click appends one
 * batch to element 0, which recomposes the grid.
 */
package com.garnotra.ec.home.widgets.product.category.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.gnb.Product
import com.garnotra.ec.home.widgets.product.category.list.ColumnProductItem
import com.garnotra.ec.home.widgets.product.category.list.ViewMore

@Composable
fun ProductCategoryStyle01(
    color : Color = Color.Transparent,
    gridCount: Int = 2,
    initialCount : Int = 30,
    productList:List<Product>
) {

    // Holds exactly one element, the whole visible list; the click handler replaces that element
    // rather than adding new elements.
    val groupedProductsState = remember {
        mutableStateListOf(
            productList.take(initialCount)
        )
    }

    // Products beyond the initial count, revealed four at a time
    val remainingGroupProducts = productList.drop(initialCount).chunked(4)

    // Index of the next batch in remainingGroupProducts to reveal, starting at zero.
    var nextProductIndex = remember { mutableStateOf(0) }
    // Example: 38 products with initialCount 30 leave 8, so two batches and the flag starts true;
    // with 30 or fewer products there are no batches and ViewMore never shows.
    var remainingProduct = remember { mutableStateOf(remainingGroupProducts.size > nextProductIndex.value) }

    Column(
        modifier = Modifier
            .background(color = color)
            .padding(
                horizontal = 17.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        val cellSpacing = 5
        // Runs once, since the state list has one element; chunked(gridCount) splits it into rows
        // and the last row may be shorter.
        groupedProductsState.forEach { product ->
            val groups = product.chunked(gridCount)
            groups.forEach { groupProduct ->
                BoxWithConstraints{
                    val boxWidth = maxWidth
                    val itemWidth = (boxWidth / gridCount).value
                    // Example: maxWidth 360dp and gridCount 2 give 180; cellSpacing / 2 is integer
                    // division, so 2, giving 178dp per column.
                    val columnItemWidth = (itemWidth - cellSpacing / 2).toInt()
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max),
                        horizontalArrangement = Arrangement.spacedBy(cellSpacing.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        groupProduct.forEach { product ->
                            ColumnProductItem(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .width(columnItemWidth.dp),
                                product,
                                columnItemWidth
                            )
                        }
                    }
                }

            }
        }

        if(remainingProduct.value){
            ViewMore(
                onClick = {
                    if(nextProductIndex.value < remainingGroupProducts.size){
                        val nextDisplayedProducts = remainingGroupProducts[nextProductIndex.value]
                        // Writing a new concatenated list into the state list is what triggers
                        // recomposition.
                        groupedProductsState[0] = groupedProductsState[0] + nextDisplayedProducts
                        nextProductIndex.value += 1

                        // After the last batch, ViewMore is hidden.
                        if(nextProductIndex.value >= remainingGroupProducts.size){
                            remainingProduct.value = false
                        }
                    }
                }
            )
        }

    }

}
