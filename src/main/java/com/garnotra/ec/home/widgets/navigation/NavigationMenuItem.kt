/*
 * Draws one navigation menu entry as a 55 dp tall text button with a transparent background,
 * showing the entry's name. Tapping it opens the entry's redirection URL through
 * WebRedirectLauncher. The label colour comes from HomeGnbState.
 */
package com.garnotra.ec.home.widgets.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.MenuItem as MenuItem3
import com.garnotra.ec.compose.util.WebRedirectLauncher
import com.garnotra.ec.home.HomeGnbState

@Composable
fun NavigationMenuItem(menuItem: MenuItem3) {
    // Context is captured here during composition because the onClick lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // When redirectionUrl is empty or whitespace only, the button still shows and takes taps,
        // but a tap does nothing.
        TextButton(
            onClick = {
                if (menuItem.redirectionUrl.isNotBlank())
                    WebRedirectLauncher.launchRedirect(
                        context,
                        menuItem.redirectionUrl
                    )
            },
            modifier = Modifier
                .height(55.dp)
                .padding(
                    horizontal = 0.dp,
                    vertical = 0.dp
                ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent
            ),
        ) {
            // The text colour is read from HomeGnbState inside the button content, so the label
            // takes whatever navigationTextColor returns when that content is composed.
            val gnbState = HomeGnbState
            val textColor = gnbState.navigationTextColor()
            Text(
                menuItem.name,
                color=textColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,

                style = TextStyle(
                    textDecoration = TextDecoration.None
                )
            )
        }
    }
}
