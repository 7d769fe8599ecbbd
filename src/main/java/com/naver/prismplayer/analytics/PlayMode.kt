package com.naver.prismplayer.analytics

/**
 * How a media is played, for the player's reports.
 */
enum class PlayMode {
    NORMAL, PIP, BG, CAST
}
