/*
 * Adapts the controller's bindOptionGroup into a function of a list of option group info, so that
 * method can be handed on as a plain callback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionGroupInfo

internal class BindOptionGroupReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (List<ShoppingLiveProductDetailDisplayOptionGroupInfo>) -> Unit {

    override fun invoke(p1: List<ShoppingLiveProductDetailDisplayOptionGroupInfo>) {
        receiver.bindOptionGroup(p1)
    }
}
