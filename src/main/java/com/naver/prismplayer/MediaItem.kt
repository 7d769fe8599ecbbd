package com.naver.prismplayer

/**
 * A media the player plays: [advertise] is the ad it carries, if any; [timeline] the start (ms) of
 * each of its parts, and [seekThumbnail] the sprite of the seek thumbnails, whose positions count
 * from the start of their part; [streams] its stream sets, [metadata] what it is.
 */
class MediaItem(
    val advertise: MediaAdvertise? = null,
    val timeline: List<Long> = emptyList(),
    val seekThumbnail: CaptionTrack? = null,
    val streams: List<MediaTrack> = emptyList(),
    val metadata: MediaMetadata? = null
)
