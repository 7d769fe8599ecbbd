package com.naver.prismplayer

/**
 * The ad a [MediaItem] carries, with the name of its advertiser.
 */
class MediaAdvertise(
    val advertiserName: String? = null,
    // A play info's ad (PlayInfoKt): its ad system and the address of its ad request.
    val adSystem: String? = null,
    val url: String? = null
)
