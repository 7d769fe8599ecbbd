/*
 * Forwards an Int to the controller's setPaddingTvCartLeftAndTvGiftRight, making that method
 * usable as an (Int) -> Unit.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class SetCartGiftPaddingReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.setPaddingTvCartLeftAndTvGiftRight(p1)
    }
}
