package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import androidx.annotation.StringRes
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager

object ResourceUtil {

    /**
     * An empty string until CommonManager holds the application's context.
     */
    fun getStringRes(@StringRes stringResId: Int): String {
        return CommonManager.context?.getString(stringResId) ?: ""
    }
}
