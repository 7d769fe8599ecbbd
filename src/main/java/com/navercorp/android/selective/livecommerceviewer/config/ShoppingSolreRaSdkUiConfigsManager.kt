/*
 * Keeps one ShoppingSolreRaSdkUiConfigs and forwards each read or call to it, so every reader sees
 * whatever init last stored. Before any init, the defaults of a fresh base instance apply.
 */
package com.navercorp.android.selective.livecommerceviewer.config

/**
 * Holds the UI settings the service app handed to ShoppingLive.start.
 */
object ShoppingSolreRaSdkUiConfigsManager {

    /**
     * Replaced as a whole by init; the private setter keeps other writers out.
     */
    var uiConfigs: ShoppingSolreRaSdkUiConfigs = ShoppingSolreRaSdkUiConfigs()
        private set

    fun init(uiConfigs: ShoppingSolreRaSdkUiConfigs) {
        this.uiConfigs = uiConfigs
    }

    fun isCouponDownloadEnable(): Boolean = uiConfigs.isCouponDownloadEnable()

    fun onServiceAppWebViewOpenRequested(url: String) {
        uiConfigs.onServiceAppWebViewOpenRequested(url)
    }

    /**
     * These getters read through on each access, so their values follow a later init.
     */
    val useDarkMode: Boolean get() = uiConfigs.useDarkMode

    val isArEnable: Boolean get() = uiConfigs.isArEnable

    val isCartShow: Boolean get() = uiConfigs.isCartShow

    val snackBarMarginBottomDp: Int get() = uiConfigs.snackBarMarginBottomDp

    val enterOrOutAnimationDuration: Long get() = uiConfigs.enterOrOutAnimationDuration

    val dialogHeaderLetterSpacing: Float get() = uiConfigs.dialogHeaderLetterSpacing

    val dialogMultiOptionResId: Int get() = uiConfigs.dialogMultiOptionResId

    fun getDialogBackgroundResId(): Int = uiConfigs.dialogBackgroundResId

    fun getDialogCornerRadiusDp(): Int = uiConfigs.dialogCornerRadiusDp
}
