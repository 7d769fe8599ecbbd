package com.naver.prismplayer

import io.reactivex.Single

/**
 * The loader DvaMetaLoader gives a `hint.dva.meta` source: it loads the [wrappedSource] through [baseLoader].
 * The Dolby Vision meta of the device (DeviceInfo, the device meta API) is not in the build: the media goes on
 * as its source gives it.
 */
class LanguageTag(
    private val wrappedSource: MediaSource2,
    private val baseLoader: MediaLoader2 = DefaultLoader()
) : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> =
        baseLoader.load(wrappedSource, param)
}
