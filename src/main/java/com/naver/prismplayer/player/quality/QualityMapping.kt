/*
 * Converts between video dimensions, standard resolution heights and bitrates, using a fixed table
 * of typical bitrate and height pairs for nearest-match lookups in both directions.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.toSeconds
import kotlin.math.abs
import kotlin.math.min

internal fun VideoTrack2.asVideoQuality(): VideoTrack =
    when (this) {
        is VideoTrack -> this
        else -> VideoTrack(id, width, height, duration.toSeconds(), bitrate, frameRate, codecs)
    }

/**
 * Nearest height wins, and minBy keeps the first of equal distances, so 600 ties between 720 and
 * 480 and yields 2692000.
 */
fun toBitrate(resolution: Int) = RESOLUTION_MAP.minBy { (_, height) -> abs(height - resolution) }!!.first

internal fun toResolution(width: Int, height: Int, bitrate: Int): Int {
    // Taking the smaller side maps portrait and landscape frames alike, e.g. 1080x1920 gives 1080.
    val w = min(width, height)
    return when {
        w > 0 -> toStandardResolution(w)
        bitrate != -1 -> toHeight(bitrate.toLong())
        else -> -1
    }
}

// Snaps a resolution to the standard height of its hundreds bucket; unknown buckets are returned as is.
internal fun toStandardResolution(resolution: Int): Int {
    return when (resolution / 100) {
        1 -> 144
        2 -> 270
        3 -> 360
        4 -> 480
        5 -> 576
        7 -> 720
        10 -> 1080
        14 -> 1440
        21 -> 2160
        31 -> 3240
        43 -> 4320
        else -> resolution
    }
}

/**
 * Returns the height of the closest table bitrate, e.g. 1000000 is nearer 496000 than 1628000,
 * giving 360.
 */
fun toHeight(bitrate: Long): Int {
    return RESOLUTION_MAP.minBy { (b, _) ->
        abs(b - bitrate)
    }!!.second
}

internal fun toStandardResolutionOrNull(videoWidth: Int, videoHeight: Int): Int? {
    val videoResolution = min(videoWidth, videoHeight)
    return if (videoWidth > 0 && videoHeight > 0) {
        toStandardResolution(videoResolution)
    } else {
        null
    }
}

// Typical bitrate paired with each standard video height.
private val RESOLUTION_MAP = listOf(
    4192000L to 1080,
    2692000L to 720,
    1628000L to 480,
    496000L to 360,
    164000L to 144
)
