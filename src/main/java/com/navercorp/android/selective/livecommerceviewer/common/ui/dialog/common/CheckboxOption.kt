/*
 * Shows a toggleable option row in a dialog. bindView fills in the check image and the label, and
 * a click on the row flips the image's selected flag and passes the new value to the optional
 * callback. The bound row is kept, so isSelected and setSelected read and write that same flag and
 * work only after bindView has run.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.AccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.setAccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager

/**
 * Basically, One confirm type option
 */
class CheckboxOption(
    val optionText: String,
    private val onClickOptionItem: ((Boolean) -> Unit)? = null
) : OptionsItem {
    private lateinit var rootView: View

    override fun getLayoutResId(): Int {
        return AppResources.LayoutIds.layout_checkbox_option
    }

    override fun bindView(rootView: View, inflater: LayoutInflater) {
        rootView.findViewById<ImageView>(AppResources.ViewIds.iv_option_check)?.apply {
            setBackgroundResource(ShoppingSolreRaSdkUiConfigsManager.dialogMultiOptionResId)
        }

        rootView.findViewById<TextView>(AppResources.ViewIds.tv_option_text)?.text = optionText

        rootView.setOnClickListener { v ->
            val optionIv = v.findViewById<ImageView>(AppResources.ViewIds.iv_option_check)
            // Negates the current flag; if the check image is missing, the fallback true makes the
            // result false, so the callback then always receives false.
            val isSelected = !(optionIv?.isSelected ?: true)
            optionIv?.isSelected = isSelected
            onClickOptionItem?.invoke(isSelected)
        }

        // Until this lateinit field is assigned, isSelected and setSelected throw.
        this.rootView = rootView

        bindCheckbox(rootView)
    }

    private fun bindCheckbox(view: View) {
        // The isChecked lambda re-reads the image's flag on each query, so the announced state
        // follows both clicks and setSelected.
        view.setAccessibilityRole(
            types = AccessibilityRole.CHECKBOX,
            isChecked = { view.findViewById<ImageView>(AppResources.ViewIds.iv_option_check)?.isSelected == true }
        )
    }

    fun isSelected(): Boolean = rootView.findViewById<ImageView>(AppResources.ViewIds.iv_option_check)?.isSelected == true

    fun setSelected(value: Boolean) {
        rootView.findViewById<ImageView>(AppResources.ViewIds.iv_option_check)?.run { isSelected = value }
    }
}
