package com.naver.prismplayer.live

/**
 * The status of a live broadcast, as the player's listeners are told of it.
 */
enum class LiveStatus {
    BOOKED,
    STARTED,
    STOPPED,
    ENDED
}
