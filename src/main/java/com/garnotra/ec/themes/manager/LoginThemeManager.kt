package com.garnotra.ec.themes.manager

import android.app.Activity
import android.view.View
import com.garnotra.ec.themes.ThemeConfig

/** The login screen's theme; its tabs take the active / inactive colours (0 = unset). */
class LoginThemeManager(activity: Activity?, theme: ThemeConfig?, rootView: View?) :
    ActivityThemeApplier(activity, theme, rootView) {
    fun applyTheme() = apply()
    fun getActiveColor(): Int = theme?.activeColor ?: 0
    fun getInactiveColor(): Int = theme?.inactiveColor ?: 0
}
