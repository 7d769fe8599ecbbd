package com.naver.prismplayer.player.quality

/**
 * A video track of the media, as the player's listeners are told of it: the name a quality menu
 * shows, its height, whether it is the adaptive (auto) track, and its video mime type.
 */
class VideoTrack2(
    val id: String = "",
    val displayName: String = "",
    val height: Int = 0,
    val isAuto: Boolean = false,
    val mimeType: String? = null
) : QualityTrack
