package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.app.Activity
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat

/**
 * The status bar of a viewer screen.
 */
object ActivityLogger {

    /**
     * Dark status bar icons when light is true (for a light status bar), light ones otherwise.
     */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        activity.window.statusBarColor = color
    }
}
