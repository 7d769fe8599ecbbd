package com.naver.prismplayer.analytics

/**
 * What a player's reports say of how it plays: the service, the play, feed and screen modes its
 * caller set ([com.naver.prismplayer.player.Player.analytics]).
 */
class AnalyticsProperties {
    val values = mutableMapOf<String, Any?>()

    fun setServiceName(serviceName: String?) {
        values["serviceName"] = serviceName
    }

    fun setPlayMode(playMode: PlayMode?) {
        values["playMode"] = playMode
    }

    fun setFeedType(feedType: FeedType?) {
        values["feedType"] = feedType
    }

    fun setScreenMode(screenMode: ScreenMode?) {
        values["screenMode"] = screenMode
    }
}
