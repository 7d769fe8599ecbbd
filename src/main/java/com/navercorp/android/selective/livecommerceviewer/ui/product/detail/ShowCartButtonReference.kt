/*
 * Function value that hands its Boolean argument as is to the controller's showCartButton.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class ShowCartButtonReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.showCartButton(p1)
    }
}
