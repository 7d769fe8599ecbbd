package com.naver.prismplayer.analytics

/**
 * Where a media is played (in a feed, or on its own end page), for the player's reports.
 */
enum class FeedType {
    FEED, END
}
