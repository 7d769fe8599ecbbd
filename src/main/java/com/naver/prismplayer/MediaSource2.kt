package com.naver.prismplayer

/**
 * What a player is asked to play, before a [MediaLoader2] turns it into a [MediaItem]: its id, its
 * address and its title, and what its caller keeps on it ([extras]).
 */
open class MediaSource2(
    val id: String = "",
    val uri: String = "",
    val title: String? = null
) {
    val extras: MutableMap<String, Any?> = mutableMapOf()

    /**
     * A short description of the source for the player's log.
     */
    open fun describe(): String = javaClass.simpleName
}
