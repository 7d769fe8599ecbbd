/*
 * Adapts the controller's showErrorLayout into a function that takes a
 * ShoppingLiveProductApiErrorInfo; invoke passes the error info through without reading or
 * changing it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductApiErrorInfo

internal class ShowErrorLayoutReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (ShoppingLiveProductApiErrorInfo) -> Unit {

    override fun invoke(p1: ShoppingLiveProductApiErrorInfo) {
        receiver.showErrorLayout(p1)
    }
}
