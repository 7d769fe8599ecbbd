/*
 * Reports the audio track given at construction to a listener through onAudioTrackChanged.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.AudioTrack

internal class AudioTrackAction(private val track: AudioTrack) {
    fun dispatch(listener: PlayerEventListener2) {
        listener.onAudioTrackChanged(track)
    }
}
