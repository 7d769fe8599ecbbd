package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.content.Context
import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ToastUtils

/**
 * Links the viewer hands on by their scheme.
 */
object ExternalUrlLauncher {
    fun matchesScheme(url: String, scheme: String): Boolean = Uri.parse(url).scheme.equals(scheme, ignoreCase = true)

    /** A link this version cannot open: the viewer says so. */
    fun showUnsupported(context: Context) {
        ToastUtils.showResToast(R.string.shopping_live_unsupported_link)
    }
}
