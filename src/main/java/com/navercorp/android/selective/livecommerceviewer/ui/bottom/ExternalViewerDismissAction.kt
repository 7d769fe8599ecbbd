/*
 * Dismisses the controller's bottomHelper on invoke, but only when the SDK config says the viewer
 * is not external; the check runs on every call, not once at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

/**
 * 외부 쇼핑라이브 뷰어의 경우 닫지 않는다.
 */
private class ExternalViewerDismissAction(
    private val controller: ShoppingSolreRaBottomViewController,
) : () -> Unit {
    override operator fun invoke() {
        if (ShoppingSolreRaSdkConfigsManager.isExternalViewer().not()) {
            controller.bottomHelper.dismiss()
        }
    }
}
