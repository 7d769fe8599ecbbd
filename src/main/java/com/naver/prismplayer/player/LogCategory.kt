package com.naver.prismplayer.player

/**
 * The category an error was logged under before [PlayerErrorCode]s took its place.
 */
enum class LogCategory {
    LOAD,
    PLAYER,
    AD,
    DEV,
    LIVE,
    UNKNOWN
}
