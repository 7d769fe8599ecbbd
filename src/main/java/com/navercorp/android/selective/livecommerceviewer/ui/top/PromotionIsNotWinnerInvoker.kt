/*
 * Pairs a LiveTopFragment with a PromotionIsNotWinner layer, so that a later no-argument call can
 * ask the fragment to show it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.top

import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePopupLayer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

internal class PromotionIsNotWinnerInvoker(
    private val outer: LiveTopFragment,
    private val winner: ShoppingLivePopupLayer.PromotionIsNotWinner
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Each call passes the same captured layer to showPromotionIsNotWinner; nothing here is cached
     * or cleared.
     */
    override fun invoke() {
        outer.showPromotionIsNotWinner(winner)
    }
}
