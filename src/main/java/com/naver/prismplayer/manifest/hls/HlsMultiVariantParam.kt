package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.player.quality.VideoTrack2

/**
 * A master playlist the player writes for a stream given as segment templates (the play info's
 * `template`): its address, version and variants. PlayInfoKt names it HlsMediaParam, a name the
 * single-playlist parameters (HlsMediaParam.kt) already hold.
 */
data class HlsMultiVariantParam(val uri: String, val version: Int, val tracks: Map<String, HlsVariantParam>)

data class HlsVariantParam(
    val uri: String,
    val trackInfo: VideoTrack2,
    val type: HlsTrackType,
    val version: Int,
    val segment: HlsSegmentInfo
)

/** A variant's segments: their file name format, durations (s) and first sequence number. */
data class HlsSegmentInfo(val format: String?, val extInfos: List<Double>?, val mediaSequence: Int)

enum class HlsTrackType { UNKNOWN, VIDEO, AUDIO }
