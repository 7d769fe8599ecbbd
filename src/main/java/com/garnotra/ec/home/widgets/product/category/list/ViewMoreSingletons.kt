/*
 * Holds one shared "view more" text block, stored as a RowScope composable lambda so it can be
 * passed as content to Row-scoped slots.
 */
package com.garnotra.ec.home.widgets.product.category.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.garnotra.ec.compose.theme.ThemeColors
import res.R2

object ViewMoreSingletons {
    /**
     * Because it lives in an object, every caller passes this same lambda instance.
     */
    val viewMoreContent: @Composable RowScope.() -> Unit = @Composable {
        // The style is bold 12 sp text in the theme's royal blue, with decoration set explicitly
        // to none.
        Text(
            text = stringResource(R2.Strings.view_more),
            color = ThemeColors.royalBlue,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(textDecoration = TextDecoration.None)
        )
    }
}
