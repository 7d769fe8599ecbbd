package com.garnotra.ec.themes.manager

import android.app.Activity
import android.view.View
import com.garnotra.ec.themes.ThemeConfig

/** [ThemeApplier] on a given root view of the activity. */
open class ActivityThemeApplier(activity: Activity?, theme: ThemeConfig?, private val rootView: View?) :
    ThemeApplier(activity, theme) {
    override fun root(): View? = rootView
}
