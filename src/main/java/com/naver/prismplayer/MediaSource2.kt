package com.naver.prismplayer

/**
 * Where a media is loaded from (its loaders turn it into a [MediaItem]).
 */
open class MediaSource2 {
    /**
     * A short description of the source for the player's log.
     */
    open fun describe(): String = javaClass.simpleName
}
