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
    val mimeType: String? = null,
    // A play info's fixed-resolution file (PlayInfoKt): its bitrate (kbps), width, frame rate and
    // resolution; [stream] for a stream set's adaptive track.
    val bitrate: Int = 0,
    val width: Int = 0,
    val frameRate: Float = 0f,
    val resolution: Int = 0,
    val stream: Boolean = false,
    val hdrType: com.naver.prismplayer.HdrType = com.naver.prismplayer.HdrType.NONE
) : QualityTrack {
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
            track.frameRate, track.resolution, track.stream, track.hdrType
        ).also { it.extra.putAll(track.extra) }
    }
}
