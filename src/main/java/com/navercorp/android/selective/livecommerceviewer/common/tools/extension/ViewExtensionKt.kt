package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.util.TypedValue
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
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

/**
 * Runs the action on a click, but not on a click that comes within DEBOUNCE_INTERVAL_MILLIS of the last one it
 * ran for (a double tap acts once).
 */
internal fun View.setOnDebouncedClickListener(action: (View) -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last == null || now - last >= DEBOUNCE_INTERVAL_MILLIS) {
            lastClickTime = now
            action(view)
        }
    }
}

/**
 * Hides the soft keyboard and takes the focus off the view (which commits what a field's focus listener waits for).
 */
internal fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

private const val DEBOUNCE_INTERVAL_MILLIS = 500L
