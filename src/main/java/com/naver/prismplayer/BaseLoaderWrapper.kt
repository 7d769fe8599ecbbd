/*
 * Delegates to a base MediaLoader2, unwrapping a DrmSource first and passing the loaded item
 * through that source's transform; other sources pass to the base loader unchanged.
 */
package com.naver.prismplayer

import io.reactivex.Single

class BaseLoaderWrapper(
    private val baseLoader: MediaLoader2
) : MediaLoader2 {

    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (source is DrmSource) {
            return baseLoader.load(source.wrappedSource, param)
                    .map { item ->
                        source.transform(item)
                    }
        }
        return baseLoader.load(source, param)
    }
}
