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

/** An HLS rendition's kind (the decompiler's switch tables name it `TrackType`). */
enum class TrackType { UNKNOWN, VIDEO, AUDIO, VIDEO_IFRAME_ONLY, SUBTITLE }

typealias HlsTrackType = TrackType

/** An HLS media playlist's `#EXT-X-PLAYLIST-TYPE` (VOD, EVENT), LIVE when it has none. */
enum class PlaylistType { VOD, EVENT, LIVE }

typealias HlsPlaylistType = PlaylistType

/** A segment's address with its time: its start and duration (ms), as an init segment names it. */
data class TimeInfoItem(val uri: String, val startTimeMs: Long = 0L, val durationMs: Long = 0L)
