package com.garnotra.ec.themes.manager

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import com.garnotra.ec.themes.ThemeConfig

/** Applies a screen's theme colours to the activity's content views; unset (0) colours are skipped. */
open class ThemeApplier(protected val activity: Activity?, protected val theme: ThemeConfig?) {

    protected open fun root(): View? = activity?.findViewById(android.R.id.content)

    open fun apply() {
        val t = theme ?: return
        val root = root() ?: return
        if (t.backgroundColor != 0) root.setBackgroundColor(t.backgroundColor)
        applyTo(root, t)
    }

    protected fun applyTo(view: View, t: ThemeConfig) {
        when (view) {
            is CompoundButton -> if (t.activeColor != 0) view.buttonTintList = ColorStateList.valueOf(t.activeColor)
            is Button -> {
                if (t.buttonColor != 0) view.backgroundTintList = ColorStateList.valueOf(t.buttonColor)
                if (t.buttonTextColor != 0) view.setTextColor(t.buttonTextColor)
            }
            is TextView -> if (t.textColor != 0) view.setTextColor(t.textColor)
            is ViewGroup -> for (i in 0 until view.childCount) applyTo(view.getChildAt(i), t)
        }
    }
}
