/*
 * Forwards a Boolean to the controller's showPurchaseButton, so that method can be passed as a
 * (Boolean) -> Unit.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class ShowPurchaseButtonReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.showPurchaseButton(p1)
    }
}
