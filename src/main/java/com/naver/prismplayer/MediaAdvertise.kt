package com.naver.prismplayer

/**
 * The ad a [MediaItem] carries, with the name of its advertiser.
 */
class MediaAdvertise(
    val advertiserName: String? = null,
    // A play info's ad (PlayInfoKt, LiveCloud): its ad system and the address of its ad request.
    val adSystem: String? = null,
    val url: String? = null
) {
    /** Its kind, as PlayerJson reads it: the ad system (e.g. "GLAD"). */
    val type: String?
        get() = adSystem

    /** Whether it names an ad request to make. */
    val isValid: Boolean
        get() = !url.isNullOrEmpty()
}
