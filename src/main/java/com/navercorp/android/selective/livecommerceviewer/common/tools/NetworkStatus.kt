package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.content.Context
import android.net.ConnectivityManager
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager

/**
 * The device's network as the viewer sees it.
 */
object NetworkStatus {

    /**
     * True when the device has no connected network (before CommonManager.init the
     * network is taken as there).
     */
    @Suppress("DEPRECATION")
    fun isNetworkError(): Boolean {
        val manager = CommonManager.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected != true
    }
}
