package com.naver.prismplayer

/**
 * What a player is asked to play, before a [MediaLoader2] turns it into a [MediaItem]: its id and
 * its address.
 */
open class MediaSource2(
    val id: String = "",
    val uri: String = ""
) {
    /**
     * A short description of the source for the player's log.
     */
    open fun describe(): String = javaClass.simpleName
}
