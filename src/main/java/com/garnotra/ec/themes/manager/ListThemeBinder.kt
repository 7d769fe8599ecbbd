package com.garnotra.ec.themes.manager

import android.view.View
import com.garnotra.ec.themes.ThemeConfig

/** [ItemThemeApplier] on a push box list and the views around it. */
class ListThemeBinder(theme: ThemeConfig?, view: View?) : ItemThemeApplier(theme, view)
