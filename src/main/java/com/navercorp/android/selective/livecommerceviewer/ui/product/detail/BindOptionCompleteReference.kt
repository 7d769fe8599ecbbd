/*
 * Wraps the controller's bindOptionComplete as a function value that takes a list of
 * option-complete info; invoke passes the list straight through.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo

internal class BindOptionCompleteReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (List<ShoppingLiveProductOptionCompleteInfo>) -> Unit {

    override fun invoke(p1: List<ShoppingLiveProductOptionCompleteInfo>) {
        receiver.bindOptionComplete(p1)
    }
}
