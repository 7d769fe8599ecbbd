/*
 * Shows or hides an ImageView for a product flag and sets the flag's image resource when it is
 * shown.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product

import android.widget.ImageView
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.ui.bottom.ProductFlag

fun ImageView.bindProductFlag(productFlag: ProductFlag) {
    when (productFlag) {
        // NONE only hides the view, so the image set for an earlier flag stays on it.
        ProductFlag.NONE -> {
            this.hide()
        }

        ProductFlag.OUT_OF_STOCK_SOON -> {
            // OUT_OF_STOCK_SOON is hidden whenever the SDK config says
            // isSolutionExternalProductExpose is true; otherwise it shows like the other flags.
            if (ShoppingSolreRaSdkConfigsManager.isSolutionExternalProductExpose()) {
                this.hide()
            } else {
                this.setImageResource(productFlag.resId)
                this.show()
            }
        }

        else -> {
            this.setImageResource(productFlag.resId)
            this.show()
        }
    }
}
