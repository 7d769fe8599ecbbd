package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil

/**
 * The text with the colour resource on start until end; null when that range is not in the text.
 */
internal fun String.toColoredSpannable(@ColorRes colorResId: Int, start: Int, end: Int): SpannableStringBuilder? {
    if (start < 0 || end > length || start > end) return null
    return SpannableStringBuilder(this).apply {
        setSpan(ForegroundColorSpan(ResourceUtil.getColorRes(colorResId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Draws the drawable in place of the characters from start until end.
 */
internal fun SpannableStringBuilder.setImageSpan(
    context: Context,
    @DrawableRes drawableResId: Int,
    start: Int,
    end: Int,
): SpannableStringBuilder = apply {
    setSpan(ImageSpan(context, drawableResId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Colours the characters start..end with the colour resource; unchanged until CommonManager holds the context. */
internal fun SpannableStringBuilder.applyColorSpan(@ColorRes color: Int, start: Int, end: Int): SpannableStringBuilder {
    val context = CommonManager.context ?: return this
    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** The text with the colour resource on startHighlight until endHighlight; the text as it is when that range is not in it. */
internal fun highlightText(text: CharSequence, @ColorRes highlightColor: Int, startHighlight: Int, endHighlight: Int): CharSequence =
    text.toString().toColoredSpannable(highlightColor, startHighlight, endHighlight) ?: text

/** The text in [sizeDp] dp from start until end. */
internal fun String.styleSpan(sizeDp: Int, start: Int, end: Int): CharSequence =
    SpannableStringBuilder(this).apply { setSpan(AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
