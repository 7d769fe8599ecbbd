/*
 * Handles only a PostProcessingSource whose hint is hint.dva.meta, loading it through a
 * LanguageTag built on the wrapped source. Other hints return notSupported, and
 * non-post-processing sources return an error.
 */
package com.naver.prismplayer

import io.reactivex.Single

open class DvaMetaLoader : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (source is PostProcessingSource) {
            if (source.hint == "hint.dva.meta") {
                return LanguageTag(source.wrappedSource)
                        .load(source, param)
            } else {
                return MediaLoader2.LoaderErrors.notSupported()
            }
        }
        return MediaLoader2.LoaderErrors.error("Source isn't PostProcessingSource")
    }
}
