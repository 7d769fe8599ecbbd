package com.naver.prismplayer

/**
 * A [source] whose loaded media is passed through [filter] before it is played
 * ([overrideMedia]); it reads as its source.
 */
class DrmSource(
    val source: MediaSource2,
    val filter: (MediaItem) -> MediaItem
) : MediaSource2(source.id, source.uri, source.title) {
    // The names the loaders give them (BaseLoaderWrapper).
    val wrappedSource: MediaSource2 get() = source
    fun transform(media: MediaItem): MediaItem = filter(media)

    init {
        extras.putAll(source.extras)
    }
}
