/*
 * Walks a view tree from root() and colours each view by its type from the ThemeConfig getters,
 * skipping any colour that is 0. Subclasses change only where the walk starts: a given root view,
 * or a single row whose own background is left alone. The inBottomMenu flag passes down the
 * recursion so that only image views under bottom_bar_layout take the icon colour.
 */
package com.garnotra.ec.themes.manager

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.garnotra.ec.themes.ThemeConfig
import res.R

/**
 * Applies a screen's theme colours to the activity's content views: the background, texts, buttons and
 * switches, the top bar (the row holding topbar_title) and its title, the bottom menu's icons; unset (0)
 * colours are skipped.
 */
open class ThemeApplier(protected val activity: Activity?, protected val theme: ThemeConfig?) {

    /**
     * With no activity this is null, and apply() then does nothing.
     */
    protected open fun root(): View? = activity?.findViewById(android.R.id.content)

    open fun apply() {
        val t = theme ?: return
        val root = root() ?: return
        if (t.backgroundColor != 0) root.setBackgroundColor(t.backgroundColor)
        applyTo(root, t)
    }

    protected fun applyTo(view: View, t: ThemeConfig, inBottomMenu: Boolean = false) {
        when (view) {
            is CompoundButton -> {
                if (t.activeColor != 0) view.buttonTintList = ColorStateList.valueOf(t.activeColor)
                if (t.textColor != 0) view.setTextColor(t.textColor)
            }
            is Button -> {
                if (t.buttonColor != 0) view.backgroundTintList = ColorStateList.valueOf(t.buttonColor)
                if (t.buttonTextColor != 0) view.setTextColor(t.buttonTextColor)
            }
            is TextView -> {
                val color = if (view.id == R.id.topbar_title) t.headerTextColor else t.textColor
                if (color != 0) view.setTextColor(color)
            }
            is ImageView -> if (inBottomMenu && t.iconColor != 0) view.setColorFilter(t.iconColor)
            is ViewGroup -> {
                // findViewById also searches deeper descendants, so the parent check colours only
                // topbar_title's direct parent, not every group above it.
                if (t.headerColor != 0 && view.findViewById<View>(R.id.topbar_title)?.parent === view) view.setBackgroundColor(t.headerColor)
                // Once true, the flag stays true for all deeper descendants.
                val menu = inBottomMenu || view.id == R.id.bottom_bar_layout
                for (i in 0 until view.childCount) applyTo(view.getChildAt(i), t, menu)
            }
        }
    }
}
