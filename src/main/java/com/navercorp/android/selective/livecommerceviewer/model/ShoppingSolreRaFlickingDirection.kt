/*
 * Logs a horizontal swipe between viewers as an analytics event. Each direction maps to one event,
 * chosen by the broadcast kind in the request info, which is checked in the order live, replay,
 * short clip. IDLE sends nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.model

import com.navercorp.android.selective.livecommerceviewer.model.ace.ShoppingLiveViewerAceEventSet as ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.AceLogger

enum class ShoppingSolreRaFlickingDirection {
    LEFT,
    RIGHT,
    IDLE;

    /**
     * Only the first matching kind is used, so a request that reports more than one kind is logged
     * once. A request that matches none sends no event.
     */
    fun sendAceLog(viewerRequestInfo: ShoppingSolreRaRequestInfo) {
        when {
            viewerRequestInfo.isLive() -> {
                when (this) {
                    LEFT -> AceLogger.sendEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_FLICKING_LEFT)
                    RIGHT -> AceLogger.sendEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_FLICKING_RIGHT)
                    IDLE -> {}
                }
            }

            viewerRequestInfo.isReplay() -> {
                when (this) {
                    LEFT -> AceLogger.sendEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_FLICKING_LEFT)
                    RIGHT -> AceLogger.sendEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_FLICKING_RIGHT)
                    IDLE -> {}
                }
            }

            viewerRequestInfo.isShortClip() -> {
                when (this) {
                    LEFT -> AceLogger.sendEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_FLICKING_LEFT)
                    RIGHT -> AceLogger.sendEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_FLICKING_RIGHT)
                    IDLE -> {}
                }
            }
        }
    }
}
