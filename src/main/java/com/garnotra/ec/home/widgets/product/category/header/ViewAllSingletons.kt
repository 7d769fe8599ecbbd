/*
 * Holds one shared composable content lambda, for use in a Row scope, that draws the localized
 * view-all label in bold royal blue at 12 sp with no text decoration.
 */
package com.garnotra.ec.home.widgets.product.category.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.garnotra.ec.compose.theme.ThemeColors
import u.R2

/**
 * As an object, the lambda is created once, and every caller gets the same instance.
 */
internal object ViewAllSingletons {
    // Label shown inside the "view all" text button
    val viewAllButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R2.Strings.view_all),
            color = ThemeColors.royalBlue,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(textDecoration = TextDecoration.None)
        )
    }
}
