package com.naver.prismplayer.player.quality

import com.naver.prismplayer.HdrType

/**
 * A video track of the media, as the loaders make it and the player's listeners are told of it: the name a quality menu
 * shows, its height, whether it is the adaptive (auto) track, and its video mime type; a play info's fixed-resolution
 * file (PlayInfoKt): its bitrate, width, frame rate and resolution; [stream] for a stream set's adaptive track.
 */
class VideoTrack2(
    id: String = "",
    displayName: String = "",
    height: Int = 0,
    val isAuto: Boolean = false,
    mimeType: String? = null,
    bitrate: Int = 0,
    width: Int = 0,
    frameRate: Float = 0f,
    resolution: Int = 0,
    val stream: Boolean = false,
    hdrType: HdrType = HdrType.NONE,
    duration: Int = 0,
    codecs: String? = null
) : VideoTrack(id, bitrate, width, height, frameRate, resolution, isAuto, displayName, mimeType, hdrType, duration, codecs) {
    /** The form Quality.kt's `createTrack` makes a group's auto track in. */
    constructor(
        id: String, bitrate: Int, width: Int, height: Int, frameRate: Float, resolution: Int, duration: Int, isAuto: Boolean,
        displayName: String
    ) : this(id, displayName, height, isAuto, null, bitrate, width, frameRate, resolution, duration = duration)

    /** What the loaders note on the track (e.g. its segments' kind). */
    val extra: MutableMap<String, Any> = mutableMapOf()

    fun name() = id

    /** [isAuto] as TrackBundle reads it. */
    val isAdaptive: Boolean get() = isAuto

    fun makeCopy() = Builder(this)

    /** A copy of a track with another name (id). */
    class Builder(private val track: VideoTrack2) {
        private var name = track.id

        fun setName(name: String) = apply { this.name = name }

        fun build() = VideoTrack2(
            name, track.displayName, track.height, track.isAuto, track.mimeType, track.bitrate, track.width,
            track.frameRate, track.resolution, track.stream, track.hdrType, track.duration, track.codecs
        ).also { it.extra.putAll(track.extra) }
    }
}
