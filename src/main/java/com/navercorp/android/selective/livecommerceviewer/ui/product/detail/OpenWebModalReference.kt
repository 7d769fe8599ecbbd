/*
 * Function value that passes its String argument unchanged to the controller's openWebModal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class OpenWebModalReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (String) -> Unit {

    override fun invoke(p1: String) {
        receiver.openWebModal(p1)
    }
}
