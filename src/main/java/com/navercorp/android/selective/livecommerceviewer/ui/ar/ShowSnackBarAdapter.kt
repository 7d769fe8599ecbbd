package com.navercorp.android.selective.livecommerceviewer.ui.ar

import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo

/**
 * Lets the controller's snack bar display be used as a ShoppingSolreRaSnackBarInfo consumer.
 */
internal class ShowSnackBarAdapter(
    private val receiver: ShoppingSolreRaArLiveViewController
) : (ShoppingSolreRaSnackBarInfo) -> Unit {
    override fun invoke(
        info: ShoppingSolreRaSnackBarInfo
    ) {
        receiver.showSnackBar(info)
    }
}
