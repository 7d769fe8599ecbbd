/*
 * Groups optional video, audio and text track lists, with lazily computed flags for whether all
 * lists are null or empty and whether any video or audio track is adaptive.
 */
package com.naver.prismplayer.player.quality

data class TrackBundle @JvmOverloads constructor(
    val videoTracks: List<VideoTrack2>? = null,
    val audioTracks: List<AudioTrack>? = null,
    val textTracks: List<TextQuality>? = null
) {
    companion object {
        val EMPTY = TrackBundle()
    }

    val isEmpty: Boolean by lazy {
        videoTracks.isNullOrEmpty() && audioTracks.isNullOrEmpty() && textTracks.isNullOrEmpty()
    }

    val isAdaptive: Boolean by lazy {
        videoTracks?.any { it.isAdaptive } == true || audioTracks?.any { it.isAdaptive } == true
    }
}
