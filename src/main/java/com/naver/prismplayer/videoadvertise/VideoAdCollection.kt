package com.naver.prismplayer.videoadvertise

/**
 * The video ads set up for a media; each tells which ad features (given as ints) it has.
 */
interface VideoAdCollection {
    fun hasFeature(feature: Int): Boolean

    /** [hasFeature] as the player's setup asks it. */
    fun supports(feature: Int): Boolean = hasFeature(feature)

    /**
     * Asks for the ads of [request] (its ad tag, container and the player's [adplayer.VideoAdPlayer]) and plays them,
     * telling [listener] of each [AdEvent]: a content pause, then its resume when they are done.
     */
    fun requestAds(request: AdRequest, listener: (AdEvent) -> Unit)
}
