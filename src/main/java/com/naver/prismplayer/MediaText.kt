package com.naver.prismplayer

import android.net.Uri

/**
 * A subtitle track of a media, as the player's listeners are told of it: its id, the address of
 * its text (a WebVTT file) and its language.
 */
class MediaText(
    val id: String = "",
    val uri: Uri? = null,
    val language: String? = null,
    // What the play info says of a caption besides (PlayInfoKt).
    val country: String? = null,
    val locale: String? = null,
    val label: String? = null,
    val kind: String? = null,
    val fanName: String? = null,
    val subLabel: String? = null,
    val mimeType: String? = null,
    /** Whether the text is in the media's own stream. */
    val embedded: Boolean = false,
    // A DASH play info's subtitle (SubtitleTrackFactory, which names this class MediaTrack): who made it and its tag.
    val author: String? = null,
    val authorType: String? = null,
    val localeTag: String? = null,
    /** Its language's ISO 639-2 code (MediaStreamUtilsKt's createMediaText). */
    val languageCode: String? = null
) {
    /** A text track's caption (Quality.kt's toMediaText): its [kind] and [localeTag] under the names a track gives them. */
    constructor(id: String, uri: Uri?, language: String?, type: String?, localeId: String?) :
        this(id, uri, language, kind = type, localeTag = localeId)

    /** [uri]'s text, as MediaPlaybackFactory reads it. */
    val url: String? get() = uri?.toString()

    /** It with its text at [uri] (a download's, kept beside it). */
    fun copy(uri: Uri?) = MediaText(id, uri, language, country, locale, label, kind, fanName, subLabel, mimeType, embedded, author, authorType, localeTag, languageCode)
}
