package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.AccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.setAccessibilityRole

/**
 * One option of a RadioOptionGroup.
 */
class SelectOption(val optionText: String) : DialogItem {

    private var radioButton: RadioButton? = null
    private var onItemClick: ((View) -> Unit)? = null

    fun setOnItemClickListener(listener: (View) -> Unit) {
        onItemClick = listener
    }

    fun setSelected(selected: Boolean) {
        radioButton?.isChecked = selected
    }

    fun isSelected(): Boolean = radioButton?.isChecked == true

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View? {
        val button = RadioButton(container.context).apply {
            text = optionText
            setOnClickListener { onItemClick?.invoke(it) }
            setAccessibilityRole(AccessibilityRole.RADIO_BUTTON)
        }
        radioButton = button
        container.addView(button)
        return button
    }
}
