package com.naver.prismplayer.player.trackselection

import java.util.Locale

/** What a text track's id tells of it (Quality.kt): its language, the id read as a language tag. */
object TrackInfo {
    fun getLanguage(id: String) = Language(Locale.forLanguageTag(id.replace('_', '-')).displayLanguage.takeIf { it.isNotEmpty() })

    /** A language's name ([languageName], none for an id that names no language) and its use: -2 a caption's language, -1 none. */
    class Language(val languageName: String?) {
        fun getUsageType(): Int = if (languageName != null) -2 else -1
    }
}
