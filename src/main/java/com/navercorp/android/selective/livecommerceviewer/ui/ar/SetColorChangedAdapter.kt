/*
 * Lets the controller's color change handling be used as a consumer of a setting result paired
 * with an Int, forwarding the pair as is.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

import com.navercorp.android.selective.livecommerceviewer.common.model.arlive.ShoppingLiveArProductSettingResult

internal class SetColorChangedAdapter(
    private val receiver: ShoppingSolreRaArLiveViewController
) : (Pair<ShoppingLiveArProductSettingResult, Int>) -> Unit {
    override fun invoke(
        result: Pair<ShoppingLiveArProductSettingResult, Int>
    ) {
        receiver.setColorChanged(result)
    }
}
