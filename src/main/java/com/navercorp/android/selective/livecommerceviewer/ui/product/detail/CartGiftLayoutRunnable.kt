/*
 * Runnable that sizes the cart and gift area of the purchase layout from the width of the given
 * view, working through the controller's binding.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setMarginStart
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setWidth

class CartGiftLayoutRunnable(
    private val view: View,
    private val controller: ShoppingSolreRaProductDetailViewController
) : Runnable {
    override fun run() {

        // view.width is 0 until the view has been laid out, so the result depends on when run is
        // called; e.g. 1000px wide with 8dp as 24px gives (1000 - 24) / 2 = 488.
        val width = (view.width - 8.dpToPx()) / 2
        controller.binding.layoutPurchase.layoutCartGift.setMarginStart(width)
        controller.binding.layoutPurchase.layoutCartGift.setWidth(WRAP_CONTENT)
        // Asks for a new layout pass so the new margin and width take effect.
        controller.binding.layoutPurchase.root.requestLayout()
    }
}
