/*
 * Function object that forwards a list of ProductDeliveryDisplayItem, unchanged, to the
 * controller's bindProductDelivery.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

internal class BindProductDeliveryReference(
    private val receiver: ShoppingSolreRaProductDetailViewController
) : (List<ProductDeliveryDisplayItem>) -> Unit {

    override fun invoke(p1: List<ProductDeliveryDisplayItem>) {
        receiver.bindProductDelivery(p1)
    }

}
