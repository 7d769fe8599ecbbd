/*
 * Binds a LiveTopFragment and a PromotionStart layer together, so that a deferred no-argument call
 * can display it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.top

import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePopupLayer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

internal class PromotionStartInvoker(
    private val outer: LiveTopFragment,
    private val start: ShoppingLivePopupLayer.PromotionStart
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Each invocation passes the same captured start layer to showPromotionStart.
     */
    override fun invoke() {
        outer.showPromotionStart(start)
    }
}
