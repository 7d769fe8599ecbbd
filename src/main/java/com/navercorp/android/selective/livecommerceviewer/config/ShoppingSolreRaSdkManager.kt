package com.navercorp.android.selective.livecommerceviewer.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ToastUtils
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

/**
 * Where ShoppingLive hands its calls. The service app's configs are set up and released here as
 * for the viewer, but the viewer's own screens (ShoppingSolreRaRootActivity with its pager,
 * player and models) are not in this tree: a broadcast opens on its url in the device's browser
 * instead, and a notice shows as a toast.
 */
object ShoppingSolreRaSdkManager {

    private val TAG = ShoppingSolreRaSdkManager::class.java.simpleName

    private var application: Application? = null
    private var broadcastUrl: String? = null

    fun startWithActivity(
        context: Context,
        broadcastUrl: String,
        application: Application,
        configs: ShoppingSolreRaSdkConfigs,
        uiConfigs: ShoppingSolreRaSdkUiConfigs
    ) {
        ViewerLogger.logInfo(TAG, "$TAG > startWithActivity() : ${configs.toSdkConfigInfoString()}, uiConfigs=$uiConfigs")
        this.application = application
        ShoppingSolreRaSdkConfigsManager.init(application, configs)
        ShoppingSolreRaSdkConfigsManager.init(context)
        ShoppingSolreRaSdkUiConfigsManager.init(uiConfigs)
        openBroadcast(context, broadcastUrl)
    }

    fun changeBroadCast(broadCastUrl: String) {
        application?.let { openBroadcast(it, broadCastUrl) }
    }

    fun finishShoppingSolreRa() {
        broadcastUrl = null
        ShoppingSolreRaSdkConfigsManager.finish()
    }

    /**
     * There is no picture-in-picture viewer to switch to, so the viewer finishes.
     */
    fun finishShoppingSolreRaPip(context: Context, requestServiceForLog: String) {
        ViewerLogger.logInfo(TAG, "$TAG > finishShoppingSolreRaPip() : requestService=$requestServiceForLog")
        finishShoppingSolreRa()
    }

    fun showShoppingLiveFullViewer(context: Context, isFromWebView: Boolean) {
        broadcastUrl?.let { openBroadcast(context, it) }
    }

    fun showExternalNotice(message: String, imageURL: String?, landingURL: String?) {
        ToastUtils.showLongToast(message)
    }

    private fun openBroadcast(context: Context, url: String) {
        broadcastUrl = url
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
