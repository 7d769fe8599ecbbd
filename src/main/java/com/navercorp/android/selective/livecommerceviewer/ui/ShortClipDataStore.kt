package com.navercorp.android.selective.livecommerceviewer.ui

import androidx.lifecycle.LiveData
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipStatus

/** A short clip's page state that its view models read, and what they ask the page to show. */
interface ShortClipDataStore {
    fun getResult(): LiveData<ShoppingLiveViewerShortClipResult?>

    fun getViewerRequestInfo(): ShoppingSolreRaRequestInfo

    fun isToggle(): LiveData<Boolean?>

    fun getShortClipStatus(): LiveData<ShoppingLiveViewerShortClipStatus?>

    fun addHeadsUpListener(listener: ShortClipHeadsUpListener)

    fun isBottomProductVisible(): LiveData<Boolean?>

    fun setBottomProductVisible(value: Boolean)

    fun isPageSelected(): LiveData<Boolean?>

    fun showModalWebView(request: ModalWebViewRequest)

    fun showSnackBar(info: ShoppingSolreRaSnackBarInfo)

    fun requestNaverLogin()
}
