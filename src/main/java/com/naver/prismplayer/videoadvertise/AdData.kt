package com.naver.prismplayer.videoadvertise

/**
 * A text ad as the ad module tells of it ([com.naver.prismplayer.ui.component.advertise.TextAdContext]'s): its [type]
 * ([AdType]), when in the content it shows ([alarmTime], ms) and for how long ([displayTime], ms; the panel's default
 * when none), with what its banner ([com.naver.prismplayer.ui.component.advertise.TextBannerAdView]) shows ([text]),
 * opens on a tap ([linkUrl], logged at [logUrl]) and logs on showing and closing ([events]).
 */
class AdData @JvmOverloads constructor(
    val type: String?,
    val alarmTime: Long,
    val displayTime: Long? = null,
    val text: String? = null,
    val linkUrl: String? = null,
    val logUrl: String? = null,
    val events: List<TrackingEvent> = emptyList()
) {
    /** A log address the banner calls on [event] ("creativeView", "close"). */
    class TrackingEvent(val event: String, val url: String)
}

/** The kinds of ad the player's UI shows itself. */
enum class AdType {
    TEXT;

    companion object {
        /** The kind named [type] (in any case), null for another. */
        @JvmStatic
        fun of(type: String?): AdType? = values().firstOrNull { it.name.equals(type, ignoreCase = true) }
    }
}
