package com.naver.prismplayer.videoadvertise

/**
 * A text ad as the ad module tells of it ([AdEvent.adData], with [AdEvent.AdEventType.AD_META_LOADED]): its [type]
 * ([AdType]), its [text], when in the content it shows ([alarmTime], ms) and for how long ([displayTime], ms; the
 * panel's default when none), the address its link opens ([linkUrl]) and the log of a click on it ([logUrl]), and its
 * tracking calls ([events]: each event's address, e.g. "creativeView" when it shows, "close" when it is closed).
 */
class AdData @JvmOverloads constructor(
    val type: String?,
    val text: String?,
    val alarmTime: Long,
    val displayTime: Long? = null,
    val linkUrl: String? = null,
    val logUrl: String? = null,
    val events: List<Tracking> = emptyList()
) {
    class Tracking(val event: String, val url: String)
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

/** What the UI asks the ad module to do ([com.naver.prismplayer.player.Player.sendMessage] "SEND_AD_EVENT"): [type], e.g. LOG the address in [extras]' [AD_LOG_URL]. */
class AdEventRequest(val type: AdEvent.AdEventType, val extras: Map<String, Any?> = emptyMap())
