package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx

/**
 * A dialog's body: its text and, under it, an optional sub text.
 */
class BodyText(private val body: String?, private val subBody: String?) : DialogItem {

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View? {
        val context = container.context
        val padding = dpToPx(16)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        layout.addView(TextView(context).apply { text = body })
        if (!subBody.isNullOrEmpty()) {
            layout.addView(TextView(context).apply {
                text = subBody
                alpha = 0.7f
            })
        }
        container.addView(layout)
        return layout
    }
}
