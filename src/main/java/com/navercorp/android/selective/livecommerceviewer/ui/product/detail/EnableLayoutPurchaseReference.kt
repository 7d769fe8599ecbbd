/*
 * Passes a Boolean to the controller's enableLayoutPurchase, so that method can serve as a
 * (Boolean) -> Unit.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class EnableLayoutPurchaseReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
       receiver.enableLayoutPurchase(p1)
    }
}
