package com.naver.prismplayer.utils

/** Text as the player shows it (a text track's name in its caption list, Quality.kt): trimmed, its runs of spaces one. */
object StringUtil {
    fun format(text: String): String = text.trim().replace(Regex("\\s+"), " ")
}

/** A bitrate (bps) in kbps: VideoQuality's, the inverse of [secondsToMillis] it makes the bitrate with. */
fun Int.toKbps(): Double = this / 1000.0
