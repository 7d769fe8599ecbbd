package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * Applies a text appearance style (size, colour, ...) to the text view.
 */
internal fun TextView.setTextStyle(@StyleRes styleRes: Int) {
    TextViewCompat.setTextAppearance(this, styleRes)
}

internal fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hides the view without keeping its space.
 */
internal fun View.hide() {
    visibility = View.GONE
}

/**
 * Shows the view, or hides it without keeping its space.
 */
internal fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Sets the text size in dp, so it does not follow the system font scale.
 */
internal fun TextView.setFontSizeDp(sizeDp: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp)
}
