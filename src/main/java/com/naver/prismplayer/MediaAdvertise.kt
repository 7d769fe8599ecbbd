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
    /** A GLAD ad the GLAD module finds itself ([GladWrappingLoader]): its ad system as [id], what it is handed ([extra]). */
    constructor(id: String?, extra: Any?, stream: com.naver.prismplayer.videoadvertise.AdStreamEvent?) : this(adSystem = id, stream = stream) {
        this.extra = extra
    }

    var extra: Any? = null
        private set

    fun copy(stream: com.naver.prismplayer.videoadvertise.AdStreamEvent?) =
        MediaAdvertise(advertiserName, adSystem, url, stream).also { it.extra = extra }

    /** Its kind, as PlayerJson reads it: the ad system (e.g. "GLAD"). */
    val type: String?
        get() = adSystem

    /** Whether it names an ad request to make: its address, or a GLAD ad, which the GLAD module requests itself. */
    val isValid: Boolean
        get() = !url.isNullOrEmpty() || isGlad
}
