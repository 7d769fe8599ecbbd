package com.naver.prismplayer.player.quality

/**
 * A video quality of the media (the older form of [VideoTrack2]): its resolution, bitrate (kbps)
 * and size, as the quality selector reads them.
 */
open class VideoTrack(
    open val resolution: Int = 0,
    open val bitrate: Float = 0f,
    open val width: Int = 0,
    open val height: Int = 0
) {
    /** Its quality level (ZipLoader): the resolution, none when unknown. */
    val level: Int? get() = resolution.takeIf { it > 0 }
}
