package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import android.annotation.SuppressLint
import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager

object DisplayUtils {
    /** The system's status bar height (px), 0 without a context. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(): Int {
        val resources = CommonManager.context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** The screen's width (px). */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
