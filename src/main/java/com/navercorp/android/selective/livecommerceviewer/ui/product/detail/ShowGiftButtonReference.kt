/*
 * Function value that hands its Boolean argument straight to the controller's showGiftButton.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class ShowGiftButtonReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.showGiftButton(p1)
    }
}
