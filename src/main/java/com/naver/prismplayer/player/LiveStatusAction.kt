/*
 * Reports a live status transition to a listener, passing the previous status first and the
 * current status second.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.live.LiveStatus

internal class LiveStatusAction(
    private val previous: LiveStatus,
    private val current: LiveStatus
) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onLiveStatusChanged(previous, current)
    }
}
