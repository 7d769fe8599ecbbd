package com.naver.prismplayer.player.quality

/**
 * A track of the media the player selects among (a video quality, an audio track).
 */
interface QualityTrack {
    /** The kind of a track's segments, as a loader notes it in the track's extras. */
    enum class SegmentType(val value: Int) { NONE(0), TEMPLATE(1) }

    companion object {
        val NONE = SegmentType.NONE
        val TEMPLATE = SegmentType.TEMPLATE
    }
}
