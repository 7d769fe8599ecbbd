/*
 * Declares what a short clip page's view models read and request. It holds the request info,
 * observable clip and page flags, and calls that ask the page to show a modal web view, a snack
 * bar or the login dialog. Listeners added here are told of state changes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import androidx.lifecycle.LiveData
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipStatus

/** A short clip's page state that its view models read, and what they ask the page to show ([ShoppingSolreRaViewModel] holds it). */
interface ShortClipDataStore {
    /**
     * A plain value rather than LiveData, so it is read directly and cannot be observed.
     */
    val viewerRequestInfo: ShoppingSolreRaRequestInfo

    val shortClipResult: LiveData<ShoppingLiveViewerShortClipResult?>

    val shortClipStatus: LiveData<ShoppingLiveViewerShortClipStatus?>

    val isToggled: LiveData<Boolean?>

    val isPageSelected: LiveData<Boolean?>

    val isBottomProductVisible: LiveData<Boolean?>

    /**
     * Registers a listener to be told of later state changes, through the ShortClipHeadsUpListener
     * callbacks.
     */
    fun addListener(listener: ShortClipHeadsUpListener)

    fun setBottomProductVisible(value: Boolean)

    fun setShowModalWebView(value: ModalWebViewRequest)

    fun setShowSnackBar(value: ShoppingSolreRaSnackBarInfo)

    fun showLoginDialog()
}
