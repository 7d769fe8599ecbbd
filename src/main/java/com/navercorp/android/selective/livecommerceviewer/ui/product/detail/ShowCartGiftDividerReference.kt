/*
 * Forwards a Boolean to the controller's showCartGiftDivider, exposing that method as a (Boolean)
 * -> Unit.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class ShowCartGiftDividerReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.showCartGiftDivider(p1)
    }
}
