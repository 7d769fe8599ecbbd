package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

/**
 * A dialog's button row: a negative and a positive button (either may be left out; a
 * negative-only button has no positive one). A click runs the button's listener with the dialog,
 * then closes the dialog.
 *
 * [isEnabled] is the default style: the buttons share one row. A ButtonGroupItem turns it off, and
 * each button then takes the full width of its own row.
 */
open class DialogButton(
    private var dialog: CommonDialogFragment?,
    private val text: String?,
    private val negativeText: String? = null,
    private val onClickNegativeButton: ((View, CommonDialogFragment) -> Unit)? = null,
    private val onClickPositiveButton: ((View, CommonDialogFragment) -> Unit)? = null,
    private val isNegativeOnly: Boolean = false,
) : DialogItem {

    var isEnabled = true

    var positiveButton: Button? = null
        private set
    var negativeButton: Button? = null
        private set

    fun setDefaultStyle(enable: Boolean) {
        isEnabled = enable
    }

    fun setDialogFragment(dialog: CommonDialogFragment) {
        this.dialog = dialog
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View? {
        val context = container.context
        val row = LinearLayout(context).apply {
            orientation = if (isEnabled) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        }
        if (negativeText != null) {
            negativeButton = addButton(row, negativeText, onClickNegativeButton)
        }
        if (!isNegativeOnly && text != null) {
            positiveButton = addButton(row, text, onClickPositiveButton)
            onPositiveButtonCreated(positiveButton!!)
        }
        container.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return row
    }

    /** Lets a subclass style the positive button once it exists. */
    protected open fun onPositiveButtonCreated(button: Button) {}

    private fun addButton(row: LinearLayout, label: String, onClick: ((View, CommonDialogFragment) -> Unit)?): Button {
        val button = Button(row.context, null, android.R.attr.borderlessButtonStyle).apply {
            text = label
            setOnClickListener { view ->
                val dialog = dialog ?: return@setOnClickListener
                onClick?.invoke(view, dialog)
                dialog.dismissAllowingStateLoss()
            }
        }
        val params = if (isEnabled) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        row.addView(button, params)
        return button
    }
}
