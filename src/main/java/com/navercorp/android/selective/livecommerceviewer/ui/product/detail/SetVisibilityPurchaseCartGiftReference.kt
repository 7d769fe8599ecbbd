/*
 * Wraps the controller's setVisibilityPurchaseCartGift as a (Boolean) -> Unit; invoke forwards the
 * flag unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class SetVisibilityPurchaseCartGiftReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        receiver.setVisibilityPurchaseCartGift(p1)
    }
}
