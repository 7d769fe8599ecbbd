package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx

/**
 * A DialogButton whose positive button is drawn contained (filled), optionally with a drawable
 * before its text.
 */
open class EmphasisButton(
    dialog: CommonDialogFragment?,
    text: String?,
    negativeText: String? = null,
    onClickNegativeButton: ((View, CommonDialogFragment) -> Unit)? = null,
    onClickPositiveButton: ((View, CommonDialogFragment) -> Unit)? = null,
    isNegativeOnly: Boolean = false,
) : DialogButton(dialog, text, negativeText, onClickNegativeButton, onClickPositiveButton, isNegativeOnly) {

    private var textDrawableResId: Int? = null
    private var textDrawableWidthDp: Int? = null

    /** A null id leaves the text without a drawable; a null width keeps the drawable's own size. */
    fun setTextDrawable(resId: Int?, widthDp: Int?) {
        textDrawableResId = resId
        textDrawableWidthDp = widthDp
    }

    override fun onPositiveButtonCreated(button: Button) {
        button.setBackgroundColor(EMPHASIS_COLOR)
        button.setTextColor(android.graphics.Color.WHITE)
        val resId = textDrawableResId ?: return
        val drawable = ContextCompat.getDrawable(button.context, resId) ?: return
        val width = textDrawableWidthDp?.let { dpToPx(it) } ?: drawable.intrinsicWidth
        val height = if (drawable.intrinsicWidth > 0) width * drawable.intrinsicHeight / drawable.intrinsicWidth else width
        drawable.setBounds(0, 0, width, height)
        button.setCompoundDrawablesRelative(drawable, null, null, null)
    }

    companion object {
        private const val EMPHASIS_COLOR = 0xFF03C75A.toInt()
    }
}
