/*
 * Delivers the metadata of a MetadataEvent to a listener; any other event subtype fails the cast.
 */
package com.naver.prismplayer.player

internal class MetadataAction(private val event: PlayerEvent2) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onMetadataChanged((event as PlayerEvent2.MetadataEvent).metadata)
    }
}
