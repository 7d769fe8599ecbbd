package com.navercorp.android.selective.livecommerceviewer.ui.ar

import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaProductInfo

/**
 * Lets the controller's product view update be passed wherever a ShoppingSolreRaProductInfo
 * consumer is expected.
 */
internal class SetCurrentArProductViewsAdapter(
    private val receiver: ShoppingSolreRaArLiveViewController
) : (ShoppingSolreRaProductInfo) -> Unit {
    override fun invoke(
        productInfo: ShoppingSolreRaProductInfo
    ) {
        receiver.setCurrentArProductViews(productInfo)
    }
}
