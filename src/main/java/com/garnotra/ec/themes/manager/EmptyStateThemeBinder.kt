package com.garnotra.ec.themes.manager

import android.view.View
import com.garnotra.ec.themes.ThemeConfig

/** [ItemThemeApplier] on the push box's empty-list view. */
class EmptyStateThemeBinder(theme: ThemeConfig?, view: View?) : ItemThemeApplier(theme, view)
