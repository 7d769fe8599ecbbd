/*
 * Forwards width, height, unapplied rotation degrees and pixel width-height ratio from a
 * VideoSizeEvent to a listener in one call.
 */
package com.naver.prismplayer.player

internal class VideoSizeAction(private val event: PlayerEvent2) {
    fun dispatch(listener: PlayerEventListener2) {
        val e = event as PlayerEvent2.VideoSizeEvent
        listener.onVideoSizeChanged(e.width, e.height, e.unappliedRotationDegrees, e.pixelWidthHeightRatio)
    }
}
