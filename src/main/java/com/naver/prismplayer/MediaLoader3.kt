package com.naver.prismplayer

import io.reactivex.Single

/**
 * Loads a media by itself, without a source ([toSource] makes it one).
 */
interface MediaLoader3 {
    fun loadMedia(): Single<MediaItem>
}
