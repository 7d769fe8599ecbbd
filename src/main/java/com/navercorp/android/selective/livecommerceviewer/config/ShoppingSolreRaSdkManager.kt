package com.navercorp.android.selective.livecommerceviewer.config

import android.app.Activity
import android.app.Application
import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonConfigs
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ToastUtils
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.PipLauncher
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaRootActivity

/**
 * Where ShoppingLive hands its calls: the service app's configs are set up here, and a broadcast's
 * url is read into its request info and opened on the viewer's root screen
 * (ShoppingSolreRaRootActivity.launchWithRequest). The root screen releases the configs when it
 * finishes; a notice shows as a toast.
 */
object ShoppingSolreRaSdkManager {

    private val TAG = ShoppingSolreRaSdkManager::class.java.simpleName

    private var application: Application? = null

    /** Set once a start has set up the configs, until the viewer is finished. */
    var isInitialized = false
        private set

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
        // the viewer's resources, settings and logs read the application through CommonManager
        CommonManager.init(application, CommonConfigs(appVersionName = configs.serviceAppVersionName, appAceName = configs.serviceAppAceName))
        ShoppingSolreRaSdkUiConfigsManager.init(uiConfigs)
        isInitialized = true
        openBroadcast(context, broadcastUrl)
    }

    fun changeBroadCast(broadCastUrl: String) {
        application?.let { openBroadcast(it, broadCastUrl) }
    }

    /** The request the root screen shows now; the configs read it (cart url, share, logs). */
    fun initExtra(viewerRequestInfo: ShoppingSolreRaRequestInfo, activity: Activity) {
        ShoppingSolreRaSdkConfigsManager.setViewerRequestInfo(viewerRequestInfo)
    }

    fun finishShoppingSolreRa() {
        isInitialized = false
        ShoppingSolreRaSdkConfigsManager.finish()
    }

    /** Ends the viewer, or the overlay PiP it went on in (PipLauncher). */
    fun finishShoppingSolreRaPip(context: Context, requestServiceForLog: String) {
        ViewerLogger.logInfo(TAG, "$TAG > finishShoppingSolreRaPip() : requestService=$requestServiceForLog")
        PipLauncher.finishShoppingSolreRaPip(context, requestServiceForLog)
    }

    /** Brings a running viewer forward, or the overlay PiP's live back in the full viewer (PipLauncher). */
    fun showShoppingLiveFullViewer(context: Context, isFromWebView: Boolean) {
        if (isInitialized) PipLauncher.showShoppingLiveFullViewer(context)
    }

    fun showExternalNotice(message: String, imageURL: String?, landingURL: String?) {
        ToastUtils.showLongToast(message)
    }

    private fun openBroadcast(context: Context, url: String) {
        ShoppingSolreRaRootActivity.launchWithRequest(context, ShoppingSolreRaRequestInfo(url))
    }
}
