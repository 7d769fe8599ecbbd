package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.ViewportSize

/**
 * What a player's ads are told of how it plays: its play and feed modes, scale, view size, title, autoplay, ad id
 * and display mode, each unset until given. A host sets them for a focus priority (`Player.instance().properties()`);
 * [AnalyticsHelper] copies them onto the focused player's when the focus moves to that priority.
 */
class AdProperties {
    var playMode: PlayMode? = null
    var scaleBias: Float? = null
    var feedType: FeedType? = null
    var titleItem: String? = null
    var viewportSize: ViewportSize? = null
    var autoPlay: Boolean? = null
    var adId: String? = null
    var displayMode: String? = null

    override fun toString() =
        "AdProperties(playMode=$playMode, scaleBias=$scaleBias, feedType=$feedType, titleItem=$titleItem, " +
            "viewportSize=$viewportSize, autoPlay=$autoPlay, adId=$adId, displayMode=$displayMode)"
}
