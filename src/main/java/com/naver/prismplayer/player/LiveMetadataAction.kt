/*
 * Hands live metadata, which may be null, to a listener unchanged.
 */
package com.naver.prismplayer.player

internal class LiveMetadataAction(private val metadata: Any?) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onLiveMetadataChanged(metadata)
    }
}
