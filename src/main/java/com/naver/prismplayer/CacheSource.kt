package com.naver.prismplayer

/**
 * A media at [url] titled [name]; [isCache] whether it may be played from the player's cache,
 * [isLive] whether it is a live broadcast.
 */
class CacheSource(
    name: String,
    url: String,
    val isCache: Boolean,
    isLive: Boolean
) : MediaSource2(url, url, name) {
    init {
        this.isLive = isLive
    }
}
