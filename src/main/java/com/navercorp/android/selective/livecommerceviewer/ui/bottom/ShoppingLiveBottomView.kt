/*
 * Declares the contract for the live viewer's bottom overlay. It also listens for live socket
 * events, reports and updates viewer counts, renders live info and promotions, and reacts to
 * orientation and promotion-visibility changes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import com.navercorp.android.selective.livecommerceviewer.common.livesocket.LiveSocketListener
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePromotionsResult

interface ShoppingLiveBottomView : LiveSocketListener {
    fun getSolreRaCount(): Int
    fun updateViewerCount(count: Int)

    fun showLiveInfo(response: ShoppingLiveInfoResult)

    fun showPromotions(response: ShoppingLivePromotionsResult?)

    fun setPromotionVisible(show: Boolean)

    fun onOrientationChanged(isLandscape: Boolean)

    /**
     * The last two flags default to null, so callers can pass only the join and on-air flags.
     */
    fun updatePromotionAnimationStartData(
        isFirstJoin: Boolean,
        isFirstChangeOnAir: Boolean,
        isStartLiveEvent: Boolean? = null,
        isFirstEventAdded: Boolean? = null
    )
}
