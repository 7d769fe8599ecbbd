package com.naver.prismplayer

/**
 * A [source] whose loaded media is passed through [filter] before it is played
 * ([overrideMedia]); it reads as its source.
 */
class DrmSource(
    val source: MediaSource2,
    val filter: (MediaItem) -> MediaItem
) : MediaSource2(source.id, source.uri, source.title) {
    init {
        extras.putAll(source.extras)
    }
}
