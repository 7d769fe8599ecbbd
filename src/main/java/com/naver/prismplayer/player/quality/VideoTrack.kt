package com.naver.prismplayer.player.quality

import com.naver.prismplayer.HdrType
import com.naver.prismplayer.utils.secondsToMillis
import com.naver.prismplayer.utils.toKbps

/**
 * A video quality of the media: its id, bitrate (bps), size, frame rate, resolution (the height of its quality level),
 * whether it is the adaptive (auto) track and the name a quality menu shows. The loaders and the player's listeners make
 * and tell of its [VideoTrack2] form, the older API of its [VideoQuality] form; the player's quality lists
 * ([com.naver.prismplayer.player.videoTrackGroup]) and the quality selector read it as this.
 */
open class VideoTrack @JvmOverloads constructor(
    val id: String = "",
    val bitrate: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val frameRate: Float = 0f,
    val resolution: Int = 0,
    val isAutoTrack: Boolean = false,
    val displayName: String = "",
    val mimeType: String? = null,
    val hdrType: HdrType = HdrType.NONE,
    /** Its length (ms) and codecs, where its source tells them. */
    val duration: Int = 0,
    val codecs: String? = null
) : QualityTrack {
    /** A track as QualityMapping makes one of a [VideoTrack2]: its length in seconds. */
    constructor(id: String, width: Int, height: Int, durationSeconds: Double, bitrate: Int, frameRate: Float, codecs: String?) :
        this(id, bitrate, width, height, frameRate, duration = durationSeconds.secondsToMillis(), codecs = codecs)

    /** Its quality level (ZipLoader): the resolution, none when unknown. */
    val level: Int? get() = resolution.takeIf { it > 0 }

    /** Its form in the older API. */
    fun asVideoQuality(): VideoQuality =
        this as? VideoQuality ?: VideoQuality(id, resolution, displayName, bitrate.toKbps(), width, height, frameRate)

    override fun toString() = "$id (${resolution}p, $bitrate bps)"
}
