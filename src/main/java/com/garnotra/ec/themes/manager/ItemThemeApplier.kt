package com.garnotra.ec.themes.manager

import android.view.View
import com.garnotra.ec.themes.ThemeConfig

/** [ThemeApplier] on one list row, which keeps its own background. */
open class ItemThemeApplier(theme: ThemeConfig?, private val itemView: View?) : ThemeApplier(null, theme) {
    override fun apply() {
        val t = theme ?: return
        applyTo(itemView ?: return, t)
    }
}
