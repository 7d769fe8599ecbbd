package com.naver.prismplayer

/**
 * A [wrappedSource] whose media gets a step after it loads, named by [hint] (DvaMetaLoader: `hint.dva.meta`).
 */
class PostProcessingSource(val wrappedSource: MediaSource2, val hint: String) :
    MediaSource2(wrappedSource.id, wrappedSource.uri, wrappedSource.title) {
    /** A loaded [media] to post-process (DvaMetaLoader2). */
    constructor(media: MediaItem, hint: String) : this(MediaWrapperSource(media), hint)

    /** The media it post-processes: its loaded one, else that of its source, with no stream until it loads. */
    val media: MediaItem get() = (wrappedSource as? MediaWrapperSource)?.media ?: MediaItem(source = wrappedSource)
}
