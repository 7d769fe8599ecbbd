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
    // A concatenated media: its items, played one after another, the bounds of their parts
    // (0, then each item's end, ms), and the whole media's duration and source.
    val items: List<MediaItem>? = null,
    val segmentEnds: List<Long> = emptyList(),
    val duration: Long = 0L,
    val source: MediaSource2 = MediaSource2(),
    val streams: List<MediaTrack> = emptyList(),
    val metadata: MediaMetadata? = null
)
