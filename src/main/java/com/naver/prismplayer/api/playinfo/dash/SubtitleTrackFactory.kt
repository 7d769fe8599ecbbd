/*
 * Builds a MediaText track from a subtitle and its index, naming it text_<index> and taking its
 * label, tag and locale fields from the LocaleTag made from the subtitle's lang.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.MediaText as MediaTrack
import com.naver.prismplayer.utils.LocaleTag
import com.naver.prismplayer.utils.parseUri

internal object SubtitleTrackFactory : (Int, Subtitle) -> MediaTrack {
    override fun invoke(index: Int, subtitle: Subtitle): MediaTrack {
        val lang = subtitle.lang
        // The lang en-US gives LocaleTag.of("en", "US"); only the first two hyphen parts are used,
        // so zh-Hant-TW gives zh and Hant.
        val localeTag = if (lang != null && lang.contains("-")) {
            val split = lang.split("-")
            LocaleTag.of(split[0], split[1])
        } else {
            LocaleTag.fromLanguage(lang)
        }
        // Throws NullPointerException when the source or its text is null.
        val uri = subtitle.source!!.text!!
        return MediaTrack(
            id = "text_$index",
            uri = uri.parseUri(),
            author = subtitle.creator?.name,
            authorType = subtitle.creator?.type,
            label = localeTag?.label,
            localeTag = localeTag?.tag,
            language = localeTag?.locale?.language,
            country = localeTag?.locale?.country,
            locale = localeTag?.locale?.toString()
        )
    }
}
