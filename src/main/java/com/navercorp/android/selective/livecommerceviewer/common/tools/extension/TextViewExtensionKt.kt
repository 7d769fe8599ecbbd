package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * Applies a text appearance style (size, colour, ...) to the text view.
 */
internal fun TextView.setTextStyle(@StyleRes styleRes: Int) {
    TextViewCompat.setTextAppearance(this, styleRes)
}
