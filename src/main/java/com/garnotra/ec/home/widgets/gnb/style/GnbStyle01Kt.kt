/*
 * Draws the first navigation bar layout: a fixed-height strip in HomeGnbState's background colour,
 * with the app logo filling the left and the visible navigation items packed at the right.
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

@Composable
fun GnbStyle01() {
    
    // apply only brings backgroundColor() and gnbItems() into scope, and its result is unused.
    HomeGnbState.apply {
        
        // The 54 dp height minus 9 dp of padding above and below leaves 36 dp for the content.
        Box(
            modifier = Modifier
                .background(backgroundColor())
                .height(54.dp)
                .padding(horizontal = 20.dp, vertical = 9.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the logo box all the width the item row does not use, which
                // pushes the items to the right edge.
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    AppLogo(Alignment.CenterStart)
                }
                // The 8 dp vertical padding moves the items down inside the top-aligned outer row.
                Box(
                    modifier = Modifier.padding(vertical = 8.dp)
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        
                        // Only displayed items are shown; sort order 99 is left out of the bar
                        gnbItems().forEach { gnbItem ->
                            if (gnbItem.displayStatus && gnbItem.sortOrder != 99) {
                                // Each shown item gets a spacer before it, so the first item also
                                // sits 8 dp from the logo area.
                                Spacer(modifier = Modifier.width(8.dp))
                                GnbItem(gnbItem = gnbItem)
                            }
                        }
                        
                    }
                }
            }
            
        }
        
    }
    
}
