/*
 * Keeps a deprecated quality type as a thin VideoTrack subclass. The constructor maps its
 * resolution, display name and kbps onto the base track. copy builds a new instance from the
 * base's stored fields, turning bitrate back into kbps with toKbps.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.secondsToMillis
import com.naver.prismplayer.utils.toKbps

@Deprecated("use VideoTrack")
class VideoQuality @JvmOverloads constructor(
    id: String,
    resolution: Int,
    displayName: String = if (resolution == RESOLUTION_AUTO) "AUTO" else "${resolution}p",
    kbps: Double = 0.0,

    width: Int = 0,
    height: Int = 0,
    frameRate: Float = 0f
) : VideoTrack(
    id, kbps.secondsToMillis(), width, height, frameRate, resolution,
    isAutoTrack = resolution == RESOLUTION_AUTO, displayName = displayName
) {

    companion object {
        @Deprecated("use VideoTrack.ID_EMPTY")
        const val ID_EMPTY = "video_empty"
        @Deprecated("use VideoTrack.ID_AUTO")
        const val ID_AUTO = "video_auto"
        @Deprecated("use VideoTrack.RESOLUTION_EMPTY")
        const val RESOLUTION_EMPTY = Int.MIN_VALUE
        @Deprecated("use VideoTrack.RESOLUTION_AUTO")
        const val RESOLUTION_AUTO = 0
        @Deprecated("use VideoTrack.RESOLUTION_MAX")
        const val RESOLUTION_MAX = Int.MAX_VALUE / 2

        /**
         * RESOLUTION_EMPTY is not RESOLUTION_AUTO, so EMPTY is not an auto track, and its display
         * name is the minimum Int followed by "p".
         */
        val EMPTY: VideoQuality = VideoQuality(ID_EMPTY, RESOLUTION_EMPTY)
    }

    // Unset arguments fall back to the values held by the VideoTrack base.
    fun copy(
        id: String = this.id,
        resolution: Int = this.resolution,
        displayName: String = this.displayName,
        kbps: Double = bitrate.toKbps(),
        width: Int = this.width,
        height: Int = this.height,
        frameRate: Float = this.frameRate
    ): VideoQuality {
        return VideoQuality(id, resolution, displayName, kbps, width, height, frameRate)
    }

    val isAuto: Boolean
        get() = isAutoTrack
}
