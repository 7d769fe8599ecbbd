package com.naver.prismplayer.player.quality

/**
 * A track of the media the player selects among (a video quality, an audio track).
 */
/** A stream's track's bitrate (0 without one). */
val QualityTrack?.bitrate: Int
    get() = (this as? AudioTrack)?.bitrate ?: (this as? VideoTrack)?.bitrate ?: 0

/** Whether a stream's track is its media's default one. */
val QualityTrack?.isDefault: Boolean
    get() = (this as? AudioTrack)?.isDefault == true

interface QualityTrack {
    /** The kind of a track's segments, as a loader notes it in the track's extras. */
    enum class SegmentType(val value: Int) { NONE(0), TEMPLATE(1) }

    companion object {
        val NONE = SegmentType.NONE
        val TEMPLATE = SegmentType.TEMPLATE

        /** The track of a stream whose loader tells none: neither a video nor an audio track. */
        val UNKNOWN = object : QualityTrack {}
    }
}
