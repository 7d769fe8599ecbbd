package com.naver.prismplayer

/**
 * A [wrappedSource] whose media gets a step after it loads, named by [hint] (DvaMetaLoader: `hint.dva.meta`).
 */
class PostProcessingSource(val wrappedSource: MediaSource2, val hint: String) :
    MediaSource2(wrappedSource.id, wrappedSource.uri, wrappedSource.title)
