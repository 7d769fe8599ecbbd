/*
 * Reports the dimension of a DimensionEvent to a listener; the stored event must be that subtype.
 */
package com.naver.prismplayer.player

internal class DimensionAction(private val event: PlayerEvent2) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onDimensionChanged((event as PlayerEvent2.DimensionEvent).dimension)
    }
}
