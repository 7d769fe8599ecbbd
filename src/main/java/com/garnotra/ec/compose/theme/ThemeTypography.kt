package com.garnotra.ec.compose.theme

import androidx.compose.material.Typography

/** The text styles of ComponentTheme: Material's defaults. */
val typography = Typography()
