/*
 * Builds a group of checkbox options from text and initial checked state, and reports which ones
 * are checked. bindView turns each pair into a CheckboxOption, keeps it in optionViews, inflates
 * it and applies its initial state. selectedOptions reads only those created views, so it is empty
 * before binding. The click listener is captured when each view is created, so
 * setOptionItemClickListener must run before bindView.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.solrera.constants.AppResources

class OptionGroupItem(
    vararg _options: String
) : OptionsItem {
    /**
     * Vararg options all start unchecked, e.g. ("A", "B") becomes [("A", false), ("B", false)].
     */
    private val options = mutableListOf<Pair<String, Boolean>>().apply {
        _options.forEach { option -> this.add(option to false) }
    }

    private val optionViews = mutableListOf<CheckboxOption>()

    private var onClickOptionItem: ((Boolean) -> Unit)? = null

    constructor(
        _options: List<Pair<String, Boolean>>
    ) : this() {
        _options.forEach { option ->
            options.add(option)
        }
    }

    override fun getLayoutResId(): Int = AppResources.LayoutIds.dialog_item_options

    override fun bindView(
        rootView: View,
        inflater: LayoutInflater
    ) {
        val itemsLayout = rootView.findViewById<LinearLayout>(AppResources.ViewIds.ll_content) ?: return

        options.forEach { option ->
            CheckboxOption(
                optionText = option.first, onClickOptionItem = this@OptionGroupItem.onClickOptionItem
            ).also {
                optionViews.add(it)
                it.createView(inflater = inflater, container = itemsLayout)
                // The initial checked state is applied only after the option's view has been
                // created.
                it.setSelected(option.second)
            }
        }
    }

    val selectedOptions: List<CheckboxOption>
        get() {
            return optionViews.filter { it.isSelected() }
        }

    fun setOptionItemClickListener(onClickOptionItem: ((Boolean) -> Unit)? = null) {
        this.onClickOptionItem = onClickOptionItem
    }
}
