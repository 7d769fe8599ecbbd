package com.navercorp.android.selective.livecommerceviewer.ui

import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaWebDataResult
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalWebViewProvider

/**
 * Function called when data is received from a web view.
 *
 * @param webJsonString String containing the JSON data received from the web view.
 * @param modalWebViewProvider ModalWebViewProvider instance providing the modal web view.
 * @param onComplete Callback passed on to the agreement handling.
 */
internal suspend fun ShoppingSolreRaViewModel.onReceiveDataFromWeb(
    webJsonString: String,
    modalWebViewProvider: ModalWebViewProvider,
    onComplete: (() -> Unit)?
) {
    // The full JSON payload is written to the info log.
    ViewerLogger.logInfo(ShoppingSolreRaViewModel.getTag(), "ShoppingSolreRaViewModel > onReceiveDataFromWeb > webJsonString : $webJsonString")

    // Gson throws on malformed JSON; that exception leaves this function and reaches whatever
    // handler the calling coroutine has.
    val result: ShoppingSolreRaWebDataResult = Gson().fromJson(
        webJsonString,
        ShoppingSolreRaWebDataResult::class.java
    )
    // The checks run in this order, so a payload matching several types is handled only by the
    // first match, and a payload matching none is ignored.
    if (result.isAgreement) {
        onUpdateAgreements(
            result,
            modalWebViewProvider,
            onComplete
        )
    } else if (result.isWebMessage) {
        handleWebMessage(result)
    } else if (result.isNavigation) {
        handleNavigation(result)
    }
}
