package com.naver.prismplayer.utils

import java.util.Locale

/**
 * A language, and its country when given, as a subtitle names it (SubtitleTrackFactory): its BCP 47
 * [tag] and the [label] it is shown under (its name in its own language).
 */
class LocaleTag(val locale: Locale) {
    val tag: String get() = locale.toLanguageTag()
    val label: String get() = locale.getDisplayName(locale)

    companion object {
        fun of(language: String, country: String) = LocaleTag(Locale(language, country))

        /** None for no language. */
        fun fromLanguage(language: String?): LocaleTag? = language?.takeIf { it.isNotBlank() }?.let { LocaleTag(Locale(it)) }
    }
}
