/*
 * Shows a fixed-width transparent text button that opens the given URL through WebRedirectLauncher
 * when tapped. Its label reuses ProductCategoryHeaderText with a smaller, gray, centered style.
 */
package com.garnotra.ec.home.widgets.product.category.header

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garnotra.ec.compose.theme.ThemeColors
import com.garnotra.ec.compose.util.WebRedirectLauncher

@Composable
fun ViewAll(viewAllRedirectUrl: String = "") {
    // The context is captured during composition because the click lambda runs outside it, where
    // CompositionLocals cannot be read.
    val context = LocalContext.current

    TextButton(
        onClick = {
            if (viewAllRedirectUrl.isNotBlank()) {
                WebRedirectLauncher.launchRedirect(context, viewAllRedirectUrl)
            }
        },
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 0.dp)
            .width(72.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
    ) {
        ProductCategoryHeaderText(
            text = "전체보기",
            fontSize = 14.sp,
            color = ThemeColors.gray,
            textAlign = TextAlign.Center,
            modifier = Modifier,
        )
    }
}
