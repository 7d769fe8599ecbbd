package com.naver.prismplayer.player.quality

/**
 * A video quality of the media (the older form of [VideoTrack2]).
 */
open class VideoTrack
