package com.naver.prismplayer.player.quality

/**
 * A video track of the media, as the player's listeners are told of it.
 */
class VideoTrack2(val id: String = "")
