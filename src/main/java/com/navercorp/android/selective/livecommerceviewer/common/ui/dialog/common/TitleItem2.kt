/*
 * Header item that writes its title into the layout's title view, then applies the dialog title
 * text style and the letter spacing from the SDK UI configuration. If the view has no title
 * TextView, binding does nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setTextStyle
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager

class TitleItem2(
    private val title: String
) : HeaderItem {
    override fun getLayoutResId(): Int = AppResources.LayoutIds.dialog_item_title
    override fun bindView(
        rootView: View,
        inflater: LayoutInflater
    ) {
        rootView.findViewById<TextView>(AppResources.ViewIds.tv_title)?.apply {
            this.text = this@TitleItem2.title
            setTextStyle(AppResources.TextStyles.dialog_title)
            // Set after setTextStyle, so this spacing is the one that remains if the style also
            // sets letter spacing.
            letterSpacing = ShoppingSolreRaSdkUiConfigsManager.dialogHeaderLetterSpacing
        }
    }
}
