/*
 * Open TitleItem that fills a time-entry layout: an optional message line, hour and minute fields
 * prefilled from currentMilli through hoursOf and minutesOf, and a hiddenLayout passed to hide.
 * Each lookup is null-safe, so a view the layout lacks is skipped and binding does not fail.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hoursOf
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.minutesOf
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible

open class TimeSetBody(private val message: String?, private val currentMilli: Long) : TitleItem {
    override fun getLayoutResId(): Int = AppResources.LayoutIds.dialogTimeSetBody

    override fun bindView(rootView: View, inflater: LayoutInflater) {
        rootView.findViewById<TextView>(AppResources.ViewIds.messageText)?.also {
            // Visibility depends only on message being non-null, and a null message is also
            // written as the text.
            it.setVisible(message != null)
            it.text = message
        }

        rootView.findViewById<EditText>(AppResources.ViewIds.hourEdit)?.also {
            // Each field receives the decimal string of whatever hoursOf or minutesOf returns for
            // currentMilli.
            it.setText(currentMilli.hoursOf().toString())
        }

        rootView.findViewById<EditText>(AppResources.ViewIds.minuteEdit)?.also {
            it.setText(currentMilli.minutesOf().toString())
        }

        rootView.findViewById<LinearLayout>(AppResources.ViewIds.hiddenLayout)?.also {
            it.hide()
        }
    }
}
