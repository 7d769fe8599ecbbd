package com.naver.prismplayer.ui

/**
 * How the player repeats: not at all, the current media, or the whole list.
 */
enum class RepeatMode {
    NONE,
    ONE,
    ALL
}
