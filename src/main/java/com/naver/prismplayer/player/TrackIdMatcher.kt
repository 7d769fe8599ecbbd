/*
 * Matches a stream whose audio track has the same id as the track given at construction.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.AudioTrack

internal class TrackIdMatcher(private val track: AudioTrack) {
    fun matches(stream: MediaStream): Boolean = stream.audioTrack?.id == track.id
}
