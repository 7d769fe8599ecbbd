package com.garnotra.ec.themes.manager

import android.view.View
import com.garnotra.ec.themes.ThemeConfig

/** [ItemThemeApplier] on one push box row. */
class ViewThemeBinder(theme: ThemeConfig?, view: View?) : ItemThemeApplier(theme, view)
