/*
 * Classifies cache spans by the lower-cased file extension of their key, and formats a span for
 * logs as position, length and key.
 */
package com.naver.exoplayer.preloader

import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.naver.prismplayer.utils.parseUri
import com.naver.prismplayer.utils.toLowerCaseEnglish

fun CacheSpan.getExtension(): String {
    val lastSegment = parseUri(key).lastPathSegment
    @Suppress("IfThenToSafeAccess")
    return when {
        // No path segment, or no dot below, yields an empty extension, which matches no known
        // type.
        lastSegment == null -> ""
        else -> {
            // Uses the last dot, so "a.b.mp4" yields "mp4" and matches the known
            // extensions.
            val dot = lastSegment.lastIndexOf('.')
            if (dot < 0) "" else lastSegment.substring(dot + 1).toLowerCaseEnglish()
        }
    }
}

fun CacheSpan.isManifest(): Boolean = when (getExtension()) {
    // An mp4 span counts only when it starts at byte 0, and later spans of the file do not.
    EXT_MP4 -> position == 0L
    EXT_M3U8, EXT_MPD -> true
    else -> false
}

private const val EXT_MP4 = "mp4"
private const val EXT_TS = "ts"
private const val EXT_MPD = "mpd"
private const val EXT_M3U8 = "m3u8"

fun CacheSpan?.describe(): String =
    if (this == null) "null" else "@$position/$length $key"
