/*
 * Function value that hands its Boolean argument straight to the controller's isShowKeyboard.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class IsShowKeyboardReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.isShowKeyboard(p1)
    }

}
