/*
 * Holds an ordered list of dialog buttons and, on binding, inflates each one into the layout's
 * content container in list order. Both constructors fill the same mutable list, and
 * getButtonsList returns that list itself rather than a copy, so buttons added through it before
 * bindView are also rendered.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.show

class ButtonGroupItem(
    vararg _buttonsList: DialogButton
) : DialogItem {
    private val buttons = _buttonsList.toMutableList()

    constructor(
        _buttonsList: List<DialogButton>
    ) : this() {
        _buttonsList.forEach { buttonItem ->
            buttons.add(buttonItem)
        }
    }

    override fun getLayoutResId(): Int = AppResources.LayoutIds.dialog_item_buttons

    override fun bindView(
        rootView: View,
        inflater: LayoutInflater
    ) {
        // Nothing is rendered when the layout has no content container.
        val itemsLayout = rootView.findViewById<LinearLayout>(AppResources.ViewIds.ll_content) ?: return

        // The top border is shown only when the first button is an emphasis button
        if (buttons.size >= 1 && buttons.first() is EmphasisButton) {
            val view = rootView.findViewById<View>(AppResources.ViewIds.view_top_border)
            view?.show()
        }

        buttons.forEach { buttonItem ->
            buttonItem.isEnabled = false
            buttonItem.createView(inflater = inflater, container = itemsLayout)
        }
    }

    fun getButtonsList() = buttons
}
