package com.naver.prismplayer

/**
 * The ad a [MediaItem] carries, with the name of its advertiser.
 */
class MediaAdvertise(
    val advertiserName: String? = null,
    // A play info's ad (PlayInfoKt, LiveCloud): its ad system and the address of its ad request.
    val adSystem: String? = null,
    val url: String? = null,
    /** What the ad module's request carries besides (GLAD's custom params). */
    val stream: com.naver.prismplayer.videoadvertise.AdStreamEvent? = null
) {
    fun copy(stream: com.naver.prismplayer.videoadvertise.AdStreamEvent?) = MediaAdvertise(advertiserName, adSystem, url, stream)

    /** Its kind, as PlayerJson reads it: the ad system (e.g. "GLAD"). */
    val type: String?
        get() = adSystem

    /** Whether it names an ad request to make. */
    val isValid: Boolean
        get() = !url.isNullOrEmpty()
}
