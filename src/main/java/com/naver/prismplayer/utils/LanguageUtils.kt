package com.naver.prismplayer.utils

import java.util.Locale

/** A language as its three-letter ISO 639-2 code names it (a caption's or an audio track's). */
object LanguageUtils {
    class Language(val code: String, val locale: Locale) {
        /** Its name as a menu shows it. */
        val printName: String get() = locale.displayLanguage
    }

    /** The language of an ISO 639-2 code (e.g. "kor"), whatever its case; null for none the platform knows. */
    fun findByIso639_2(code: String?): Language? {
        if (code.isNullOrEmpty()) return null
        return Locale.getISOLanguages().map { Locale(it) }
            .firstOrNull { runCatching { it.isO3Language }.getOrNull().equals(code, true) }
            ?.let { Language(code.lowercase(Locale.US), it) }
    }
}
