/*
 * Zero-argument action that dismisses the controller's bottomHelper each time it is invoked.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.bottom

private class BottomDismissAction(
    private val controller: ShoppingSolreRaBottomViewController,
) : () -> Unit {
    override operator fun invoke() = controller.bottomHelper.dismiss()
}
