/*
 * Function value that passes its Boolean argument unchanged to the controller's showLoading.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class ShowLoadingReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        receiver.showLoading(p1)
    }
}
