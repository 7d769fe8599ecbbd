/*
 * Draws a 54dp top bar from HomeGnbState with three parts side by side: a leading item row, the
 * app logo filling the leftover width, and a trailing item row. Both item rows walk the same list
 * from HomeGnbState.gnbItems() and pick items by displayStatus and sortOrder.
 */
package com.garnotra.ec.home.widgets.gnb.style

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garnotra.ec.home.HomeGnbState
import com.garnotra.ec.home.widgets.gnb.AppLogo
import com.garnotra.ec.home.widgets.gnb.GnbItem

/**
 * GNB Style 2: leading items, logo in the middle, trailing items.
 */
@Composable
fun GnbStyle02() {

    // Serves two roles: the vertical padding of both item rows and the gap placed before each
    // trailing item.
    val itemPadding = 8f
    val orderZeroSpacing = 8f

    val items = HomeGnbState.gnbItems()

    Box(
        modifier = Modifier
            .background(HomeGnbState.backgroundColor())
            .height(54.dp)
            .padding(horizontal = 20.dp, vertical = 9.dp),
        contentAlignment = Alignment.TopStart,
    ) {

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Leading area: the order-0 item is shown; other visible items only reserve space,
            // except the last one
            Row(
                modifier = Modifier
                    .padding(vertical = itemPadding.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Example: visible items in list order with sortOrder 0, 1, 99 give item 0 plus
                // 8dp, then 28dp for order 1; order 99 is the list's last element, so it adds
                // nothing here.
                items.forEach { item ->
                    if (item.displayStatus) {
                        if (item.sortOrder == 0) {
                            GnbItem(item)
                            Spacer(modifier = Modifier.width(orderZeroSpacing.dp))
                        } else if (item != items.last()) {
                            Spacer(modifier = Modifier.width(28.dp))
                        }
                    }
                }

            }

            // weight(1f) gives the logo box all width the two rows leave, which pushes the
            // trailing row to the right edge.
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                AppLogo()
            }

            // Trailing area: every visible item except order 0 and order 99
            Row(
                modifier = Modifier
                    .padding(vertical = itemPadding.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                items.forEach { item ->
                    if (item.displayStatus && item.sortOrder != 0 && item.sortOrder != 99) {
                        // The spacer comes before each item, so the first trailing item also sits
                        // 8dp from the logo box.
                        Spacer(modifier = Modifier.width(itemPadding.dp))
                        GnbItem(item)
                    }
                }

            }
        }
    }
}
