/*
 * Forwards a Boolean to the controller's showLayoutCartGift, exposing that method as a (Boolean)
 * -> Unit.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class ShowLayoutCartGiftReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.showLayoutCartGift(p1)
    }
}
