package com.navercorp.android.selective.livecommerceviewer.ui.top

import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePopupLayer
import kotlin.jvm.internal.Lambda
import p5.a_2

internal class PromotionStartInvoker(
    private val outer: LiveTopFragment,
    private val start: ShoppingLivePopupLayer.PromotionStart
) : Lambda<Unit>(0), a_2<Unit> {

    /**
     * The start layer is fixed at construction, and each invoke calls showPromotionStart again.
     */
    override fun invoke() {
        outer.showPromotionStart(start)
    }
}
