/*
 * Declares the calls a product content view must accept. On top of the live socket events it
 * inherits from LiveSocketListener, an implementer is given product lists, clip and live info
 * results, replay seek positions, landscape state and playback resets.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product

import com.navercorp.android.selective.livecommerceviewer.common.livesocket.LiveSocketListener
import com.navercorp.android.selective.livecommerceviewer.common.model.tag.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveClipResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplayExtraResult

interface ContentItem : LiveSocketListener {

    fun showProducts(list: List<ShoppingLiveProductResult>)
    /**
     * The seek position is in milliseconds and comes with the replay result it applies to.
     */
    fun seekReplay(result: ShoppingLiveReplayExtraResult, seekMilli: Long)
    fun setLandscape(isLandscape: Boolean)
    fun setLandscapePossible(isLandscapePossible: Boolean)
    fun onPlaybackReset()
    fun showClip(result: ShoppingLiveClipResult)
    fun showLiveInfo(liveInfoResult: ShoppingLiveInfoResult)
}
