package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager

object ResourceUtil {

    /**
     * An empty string until CommonManager holds the application's context.
     */
    fun getStringRes(@StringRes stringResId: Int): String {
        return CommonManager.context?.getString(stringResId) ?: ""
    }

    /**
     * 0 (transparent) until CommonManager holds the application's context.
     */
    @ColorInt
    fun getColorRes(@ColorRes colorResId: Int): Int {
        return CommonManager.context?.let { ContextCompat.getColor(it, colorResId) } ?: 0
    }

    /** The string resource formatted with the arguments; empty until CommonManager holds the context. */
    fun getFormattedString(@StringRes stringResId: Int, vararg args: Any?): String {
        return CommonManager.context?.getString(stringResId, *args) ?: ""
    }

    /** The integer resource; 0 until CommonManager holds the context. */
    fun getIntegerRes(@IntegerRes id: Int): Int = CommonManager.context?.resources?.getInteger(id) ?: 0
}

/** This string resource; empty until CommonManager holds the context. */
internal fun Int.getStringRes(): String = ResourceUtil.getStringRes(this)

/** This string resource formatted with the arguments; empty until CommonManager holds the context. */
internal fun Int.formatResource(vararg args: Any?): String = ResourceUtil.getFormattedString(this, *args)
