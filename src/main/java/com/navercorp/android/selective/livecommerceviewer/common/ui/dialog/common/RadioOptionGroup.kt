/*
 * Keeps labelled options with their initial checked states, and on bindView builds one
 * SelectOption view per option inside the layout's RadioGroup. Each view's click calls
 * selectOption with its own index, which makes it the only checked item and records it as
 * selectedItem.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import app.solrera.constants.AppResources

class RadioOptionGroup : OptionsItem {
    private val optionStates: MutableList<Pair<String, Boolean>> = mutableListOf()
    private val optionItems: MutableList<SelectOption> = mutableListOf()

    var selectedItem: SelectOption? = null
        private set

    constructor(vararg _options: String) {
        for (option in _options) {
            optionStates.add(Pair(option, false))
        }
    }

    /**
     * Delegates to the vararg constructor with no labels, then copies the pairs in order.
     */
    constructor(_options: List<Pair<String, Boolean>>) : this() {
        for (option in _options) {
            optionStates.add(option)
        }
    }

    override fun getLayoutResId(): Int {
        return AppResources.LayoutIds.layout_radio_option_group
    }

    override fun bindView(rootView: View, inflater: LayoutInflater) {
        val optionRadioGroup = rootView.findViewById<RadioGroup>(AppResources.ViewIds.ll_content)
        if (null == optionRadioGroup) return

        optionStates.forEachIndexed { index, option ->
            val item = SelectOption(option.first).apply {
                setOnItemClickListener { _ -> this@RadioOptionGroup.selectOption(index) }
            }
            optionItems.add(item)

            item.createView(inflater, optionRadioGroup)
            // Initial states never set selectedItem, so it stays null until a click even if a pair
            // was marked true.
            item.setSelected(option.second)
        }
    }

    private fun selectOption(optionIndex: Int) {
        (0 until optionStates.size).forEach {
            if (optionIndex == it) {
                optionItems[it].setSelected(true)
                selectedItem = optionItems[it]
            } else {
                optionItems[it].setSelected(false)
            }
        }
    }
}
