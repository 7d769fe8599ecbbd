/*
 * Returns the media already held by a MediaWrapperSource without any request; every other source
 * yields an unsupported-source error.
 */
package com.naver.prismplayer

import io.reactivex.Single

internal class MediaPassthroughLoader : MediaLoader2 {

    override fun load(
        source: MediaSource2,
        param: MediaLoader2.LoadParam2
    ): Single<MediaItem> {
        if (source is MediaWrapperSource) {
            return Single.just(source.media)
        }
        return MediaLoader2.LoaderErrors.unsupportedSource()
    }

}
