/*
 * Adapts the controller's showSnackBar into a function of ShoppingSolreRaSnackBarInfo; invoke
 * hands the snack bar info over without reading or changing it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo

internal class ShowSnackBarReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (ShoppingSolreRaSnackBarInfo) -> Unit {

    override fun invoke(p1: ShoppingSolreRaSnackBarInfo) {
        receiver.showSnackBar(p1)
    }
}
