package com.naver.prismplayer.videoadvertise

/** A media's ads from two collections (the player's setup's): [primary]'s, else [secondary]'s. */
class CombinedVideoAdCollection(
    private val primary: VideoAdCollection?,
    private val secondary: VideoAdCollection?
) : VideoAdCollection {
    override fun hasFeature(feature: Int) = primary?.hasFeature(feature) == true || secondary?.hasFeature(feature) == true

    override fun requestAds(request: AdRequest, listener: (AdEvent) -> Unit) {
        (primary ?: secondary)?.requestAds(request, listener)
    }
}
