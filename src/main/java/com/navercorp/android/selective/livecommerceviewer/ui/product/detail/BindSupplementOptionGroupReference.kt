/*
 * Forwards a possibly null list of option group info to the controller's
 * bindSupplementOptionGroup, exposing that method as a function value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionGroupInfo

internal class BindSupplementOptionGroupReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?) -> Unit {

    /**
     * A null list is passed on as is, so bindSupplementOptionGroup decides what null means.
     */
    override fun invoke(p1: List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?) {
        receiver.bindSupplementOptionGroup(p1)
    }
}
