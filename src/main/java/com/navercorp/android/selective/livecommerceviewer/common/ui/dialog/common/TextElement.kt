/*
 * Option item that shows a fixed string: it inflates the text element layout and writes title into
 * its titleText view.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.solrera.constants.AppResources

class TextElement(private val title: String) : OptionsItem {
    override fun getLayoutResId(): Int {
        return AppResources.LayoutIds.dialogTextElement
    }

    override fun bindView(rootView: View, inflater: LayoutInflater) {
        // If the layout has no titleText view, binding does nothing.
        rootView.findViewById<TextView>(AppResources.ViewIds.titleText)?.also {
            it.text = title
        }
    }
}
