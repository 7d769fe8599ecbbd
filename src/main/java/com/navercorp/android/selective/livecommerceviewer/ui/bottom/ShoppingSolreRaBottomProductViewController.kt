package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import android.view.View
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.common.model.tag.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager

/**
 * The live's bottom product area ([layoutBottomProduct]): the representative product's name ([tvProductName]), which
 * the viewer rolls through the live's products.
 */
class ShoppingSolreRaBottomProductViewController(
    private val layoutBottomProduct: View,
    private val tvProductName: TextView,
) {
    fun setLayoutBottomProductVisibility(visible: Boolean) = layoutBottomProduct.setVisible(visible)

    /** Shows [product] ([index]: its place among the live's products), fading it in over the enter/out duration when [isEnterOrOutAnimationPlay]. */
    fun showRepresentProduct(product: ShoppingLiveProductResult, index: Int, isEnterOrOutAnimationPlay: Boolean) {
        tvProductName.text = product.name.orEmpty()
        if (isEnterOrOutAnimationPlay) {
            tvProductName.alpha = 0f
            tvProductName.animate().alpha(1f).setDuration(ShoppingSolreRaSdkUiConfigsManager.enterOrOutAnimationDuration).start()
        }
    }
}
