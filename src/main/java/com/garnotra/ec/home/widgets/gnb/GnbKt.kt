/*
 * Chooses the navigation bar layout from the style key that HomeGnbState.gnbStyle() returns, read
 * again whenever Gnb recomposes.
 */
package com.garnotra.ec.home.widgets.gnb

import androidx.compose.runtime.Composable
import com.garnotra.ec.home.HomeGnbState
import com.garnotra.ec.home.widgets.gnb.style.GnbStyle01
import com.garnotra.ec.home.widgets.gnb.style.GnbStyle02
import com.garnotra.ec.home.widgets.gnb.style.GnbStyle03

@Composable
fun Gnb(){
    
    val gnbStyle = HomeGnbState.gnbStyle()
    
    when (gnbStyle) {
        "style_02"-> {
            GnbStyle02()
        }
        
        "style_03"-> {
            GnbStyle03()
        }

        else -> {
            // Any key other than "style_02" or "style_03", including unknown ones, gets the first
            // layout.
            GnbStyle01()
        }
    }
    
}
