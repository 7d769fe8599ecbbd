package com.garnotra.ec.themes.manager

import android.content.res.ColorStateList
import android.view.View
import com.garnotra.ec.themes.ThemeConfig

/** An SNS login row: its text colour comes from the SNS settings, so only the button colour is themed. */
class SnsItemThemeManager(theme: ThemeConfig?, private val itemView: View?) : ItemThemeApplier(theme, itemView) {
    fun applyTheme() {
        val color = theme?.buttonColor ?: 0
        if (color != 0) itemView?.backgroundTintList = ColorStateList.valueOf(color)
    }
}
