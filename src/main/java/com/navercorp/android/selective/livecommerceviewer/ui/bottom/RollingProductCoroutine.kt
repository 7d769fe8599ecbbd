/*
 * Shows one product per call in round-robin order; the shared refs keep the index and first-call
 * flag across calls.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import com.navercorp.android.selective.livecommerceviewer.common.model.tag.ShoppingLiveProductResult
import kotlin.jvm.internal.Ref

private class RollingProductCoroutine(
    private val productIndex: Ref.IntRef,
    private val products: List<ShoppingLiveProductResult>,
    private val controller: ShoppingSolreRaBottomProductViewController,
    private val index: Int,
    private val isFirstRolling: Ref.BooleanRef,
) : Function0<Unit> {
    override operator fun invoke() {
        // Wraps around: with 3 products, index 3 resets to 0; an empty list then fails on
        // products[0].
        if (productIndex.element > products.lastIndex) productIndex.element = 0
        controller.showRepresentProduct(
            product = products[productIndex.element],
            index = index,
            isEnterOrOutAnimationPlay = isFirstRolling.element.not(),
        )
        // Every later call then passes isEnterOrOutAnimationPlay true.
        isFirstRolling.element = false
        productIndex.element += 1
    }
}
