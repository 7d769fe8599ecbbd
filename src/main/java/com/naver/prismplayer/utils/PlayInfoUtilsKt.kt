package com.naver.prismplayer.utils

import android.net.Uri
import com.naver.prismplayer.DimensionType
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.player.PrismPlayer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The helpers the play-info and live mappings use (PlayInfoKt, LiveCloud). */

fun String.parseUri(): Uri = Uri.parse(trim())

@JvmName("parseUriOf")
fun parseUri(uri: String): Uri = uri.parseUri()

/** Whether the text starts with [prefix] and ends with [suffix] (PlayInfoLoader2: an MPD's `<...>`, a JSON's `{...}`). */
fun String.isEnclosed(prefix: String, suffix: String): Boolean = startsWith(prefix) && endsWith(suffix)

fun String.toLowerCaseEnglish(): String = lowercase(Locale.ENGLISH)

fun String.toUpperCaseEnglish(): String = uppercase(Locale.ENGLISH)

/** A character a log version name keeps (NeloVersion): an ASCII letter or digit, '.', '-' or '_' (a guess). */
fun Char.isValidChar(): Boolean = this in 'a'..'z' || this in 'A'..'Z' || this in '0'..'9' || this == '.' || this == '-' || this == '_'

/** A bitrate in bits per second as the tracks count it ([Int.toKilobytes]). */
fun Double.toKilobytes(): Int = (this * 1024).toInt()

/** The region the player's config names ([PrismPlayer.config]'s region). */
fun currentRegion(): String? = getCurrentRegion()

val currentRegion: String?
    get() = getCurrentRegion()

/** An ISO 8601 time ("2024-05-01T10:00:00", with or without a zone) in ms since the epoch; null if it is none. */
fun String.parseIsoToMs(utc: Boolean = false): Long? =
    listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss").firstNotNullOfOrNull {
        runCatching {
            SimpleDateFormat(it, Locale.US).apply { if (utc) timeZone = TimeZone.getTimeZone("UTC") }.parse(this)?.time
        }.getOrNull()
    }

fun String.parseUtcToMs(): Long? = parseIsoToMs(true)

/** The name of a fixed-resolution track: its stream set, its place in it and its resolution. */
fun videoTrackName(groupIndex: Int, index: Int, resolution: Int): String = "video_${groupIndex}_${index}_$resolution"

/** A live's track and stream-set names (LiveCloud): its place, and the stream type of the set. */
fun indexLabel(index: Int): String = "$index"

fun mediaTrackSetId(index: Int, sourceType: com.naver.prismplayer.SourceType): String = createStreamSetId(index, sourceType)

/** A live API time ("2024-05-01T10:00:00+09:00" or ms) in ms since the epoch; null if it is none. */
fun String.toTimeMillis(): Long? = toLongOrNull() ?: parseIsoToMs()

/** The labels of a caption in a Japanese region: its language named in that language. */
class JapanRegion(val label: String, val subLabel: String?) {
    companion object {
        fun lookup(language: String?, country: String?): JapanRegion? {
            if (!getCurrentRegion().isJapanRegionCode() || language.isNullOrEmpty()) return null
            val locale = Locale(language, country ?: "")
            return JapanRegion(locale.getDisplayLanguage(locale), locale.getDisplayCountry(locale).ifEmpty { null })
        }
    }
}

/** Times the steps of a load for the player's log ([begin] .. [end]). */
class Analytics {
    private val started = mutableMapOf<String, Long>()

    fun begin(name: String) {
        started[name] = System.currentTimeMillis()
    }

    fun end(name: String) {
        started.remove(name)?.let { com.naver.prismplayer.logger.Logger.d("Analytics", "$name: ${System.currentTimeMillis() - it} ms") }
    }

    fun track(name: String) = com.naver.prismplayer.logger.Logger.d("Analytics", name)

    companion object {
        val instance = Analytics()

        fun instance() = instance

        /** The analytics a thread's timings go to (HlsTemplateDataSource): [instance]. */
        val tracer: java.util.function.Supplier<Analytics> = java.util.function.Supplier { instance }

        fun begin(analytics: Analytics, name: String) = analytics.begin(name)

        fun end(analytics: Analytics, name: String) = analytics.end(name)
    }
}

// Moved from MediaStreamUtilsKt (kept out of the build), which uses them too.

fun parseLeadingInt(resolutionString: String): Int? {
    var result = 0
    for (c in resolutionString) {
        if (Character.isDigit(c)) {
            result = result * 10 + Character.getNumericValue(c)
        } else {
            break
        }
    }
    // The value is built from leading digits only: "1080p" gives 1080 and "p720" gives null. A
    // result of 0, such as from "0p", also gives null.
    return result.takeIf { it != 0 }
}

fun dimensionSuffix(mediaDimensionType: DimensionType): Char =
    if (mediaDimensionType != DimensionType.DIMENSION_360 && mediaDimensionType != DimensionType.DIMENSION_180) {
        'p'
    } else {
        's'
    }

fun parseResolution(id: String, name: String, width: Int, height: Int): Int {
    return parseLeadingInt(id)
        ?: parseLeadingInt(name)
        ?: width.coerceAtMost(height)
}
