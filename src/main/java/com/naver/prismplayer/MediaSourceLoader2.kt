/*
 * Returns the MediaItem Single from a MediaLoader3: the one given here, otherwise the source's own
 * loader if it is a PipelineProvider. With neither loader, or a null result, it returns
 * MediaLoader2.error().
 */
package com.naver.prismplayer

import io.reactivex.Single

class MediaSourceLoader2(private val mediaLoader: MediaLoader3? = null) : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        val internalLoader = mediaLoader ?: (source as? PipelineProvider)?.loader
        val internalSource = internalLoader?.loadMedia()
        if (internalSource != null) {
            return internalSource
        }
        return MediaLoader2.error()
    }
}
