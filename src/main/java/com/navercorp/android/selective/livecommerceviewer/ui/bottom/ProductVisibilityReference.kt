package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference whose invoke passes the Boolean to setLayoutBottomProductVisibility. The
 * receiver must be a ShoppingSolreRaBottomProductViewController, or the cast fails. Typed (Boolean) -> Any? as the
 * reference base is a raw Function.
 */
private class ProductVisibilityReference(
    receiver: Any,
) : (Boolean) -> Any?,
    FunctionReferenceImpl(
        1,
        receiver,
        ShoppingSolreRaBottomProductViewController::class.java,
        "setLayoutBottomProductVisibility",
        "setLayoutBottomProductVisibility(Z)V",
        0,
    ) {
    override operator fun invoke(p1: Boolean) =
        (receiver as ShoppingSolreRaBottomProductViewController).setLayoutBottomProductVisibility(p1)
}
