package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager

/** Colours the characters start..end with the colour resource; unchanged until CommonManager holds the context. */
internal fun SpannableStringBuilder.applyColorSpan(@ColorRes color: Int, start: Int, end: Int): SpannableStringBuilder {
    val context = CommonManager.context ?: return this
    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
