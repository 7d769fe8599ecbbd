package com.naver.prismplayer

import io.reactivex.Single

/** The last loader (DefaultLoader): a source that no loader knows, nor its address's type, is not loaded. */
class FallbackLoader : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> =
        MediaLoader2.unsupported("no loader for ${source.describe()} (${source.uri})")
}
