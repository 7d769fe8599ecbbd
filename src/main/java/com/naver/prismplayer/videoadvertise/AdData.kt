package com.naver.prismplayer.videoadvertise

/**
 * A text ad as the ad module tells of it ([com.naver.prismplayer.ui.component.advertise.TextAdContext]'s): its [type]
 * ([AdType]), when in the content it shows ([alarmTime], ms) and for how long ([displayTime], ms; the panel's default
 * when none).
 */
class AdData @JvmOverloads constructor(
    val type: String?,
    val alarmTime: Long,
    val displayTime: Long? = null
)

/** The kinds of ad the player's UI shows itself. */
enum class AdType {
    TEXT;

    companion object {
        /** The kind named [type] (in any case), null for another. */
        @JvmStatic
        fun of(type: String?): AdType? = values().firstOrNull { it.name.equals(type, ignoreCase = true) }
    }
}
