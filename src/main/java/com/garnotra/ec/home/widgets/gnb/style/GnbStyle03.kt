/*
 * Draws a 54dp home navigation bar as one row with three parts: a left strip of blank spacers, the
 * app logo filling the remaining width, and a right strip of item views. The item list and
 * background color come from HomeGnbState, and the same list feeds both side strips.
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
import app.gnb.GnbItem as GnbItemInfo

@Composable
fun GnbStyle03(): Unit {
    val gnbItemList: Iterable<GnbItemInfo> = HomeGnbState.gnbItems()
    // Height 54dp minus 9dp vertical padding on each side leaves 36dp for content. The side rows'
    // 8dp vertical padding then leaves 20dp for their contents.
    Box(modifier = Modifier
        .background(color = HomeGnbState.backgroundColor())
        .height(54.dp)
        .padding(horizontal = 20.dp, vertical = 9.dp), contentAlignment = Alignment.TopStart) {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Row(modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Left-side items only reserve space here
                gnbItemList.forEach { gnbItem ->
                    if (gnbItem.sortOrder == 0) {
                        // The 28dp is added for every item with sortOrder 0, whatever its
                        // displayStatus. For example, two such items reserve 56dp before the logo.
                        Spacer(modifier = Modifier.width(28.dp))
                    }
                }
            }
            // weight(1f) gives the logo box whatever width the two side rows leave, so more
            // right-side items narrow the logo area.
            Box(modifier = Modifier.weight(1.0f), contentAlignment = Alignment.TopStart) {
                AppLogo()
            }
            Row(modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                gnbItemList.forEach { gnbItem ->
                    if (gnbItem.displayStatus && gnbItem.sortOrder != 99) {
                        // The gap comes before each shown item, so the first one is also set 8dp
                        // away from the logo. An item with sortOrder 0 and displayStatus true gets
                        // a left spacer and also appears here.
                        Spacer(modifier = Modifier.width(8.dp))
                        GnbItem(gnbItem = gnbItem)
                    }
                }
            }
        }
    }
}
