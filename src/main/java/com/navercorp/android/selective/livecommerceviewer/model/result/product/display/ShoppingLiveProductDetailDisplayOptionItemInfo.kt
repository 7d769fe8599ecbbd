/*
 * Produces the label shown for one option value. A value with no display name gets empty text. A
 * same-day-dispatch value gets a label string put before its name, and that label is colored
 * brighter when the value is complete than when it is not.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result.product.display

import android.text.SpannableStringBuilder

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.applyColorSpan
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil

import app.solrera.constants.AppResources

internal fun ShoppingLiveProductDetailDisplayOptionItemInfo.getDisplayOptionName(): SpannableStringBuilder? {
    // A null display name returns an empty builder, never null, so the row shows no text.
    if (displayOptionName == null) return SpannableStringBuilder()

    // isTodayDispatch is nullable, so null takes the plain branch the same as false.
    return if (isTodayDispatch == true) {
        val dispatchText = ResourceUtil.getStringRes(AppResources.ErrorCodes.todayDispatchLabel)
        // The span runs from 0 to the label length, so it colors the label but not the space or
        // the name after it.
        SpannableStringBuilder("$dispatchText ").append(displayOptionName).applyColorSpan(
            color = if (isComplete) AppResources.Colors.todayDispatchHighlight else AppResources.Colors.todayDispatchHighlightDisabled,
            start = 0,
            end = dispatchText.length
        )
    } else {
        SpannableStringBuilder(displayOptionName)
    }
}

/** One choosable value of an option group; isComplete is false for a sold-out last-level value. */
data class ShoppingLiveProductDetailDisplayOptionItemInfo(
    val optionName: String,
    val displayOptionName: String? = null,
    val isSelected: Boolean = false,
    val optionIndex: Int = 0,
    val isComplete: Boolean = true,
    val isTodayDispatch: Boolean? = null,
)
