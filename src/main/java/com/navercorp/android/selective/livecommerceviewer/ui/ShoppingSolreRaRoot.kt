/*
 * Contract for a viewer root that extends ShoppingSolreRaListener. It shows snack bars, opens
 * regular or modal web views, and ends itself through finishRoot.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaWebViewRequestInfo

interface ShoppingSolreRaRoot : ShoppingSolreRaListener {
    fun showSnackBar(snackBarInfo: ShoppingSolreRaSnackBarInfo)

    fun openWebView(webViewRequestInfo: ShoppingSolreRaWebViewRequestInfo)

    /**
     * 모달 형식의 웹뷰를 표시한다.
     */
    fun openModalWebView(modalWebViewRequest: ModalWebViewRequest)

    fun finishRoot()
}
