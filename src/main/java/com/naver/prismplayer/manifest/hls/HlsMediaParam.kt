/*
 * Bundles the settings for one HLS media playlist: file name, quality track, optional rendition
 * naming and grouping, timing and live-window values, encryption, segment template and init
 * segment.
 */
package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionParam
import com.naver.prismplayer.manifest.hls.HlsPlaylistType
import com.naver.prismplayer.manifest.hls.HlsTrackType
import com.naver.prismplayer.manifest.hls.SegmentTemplate
import com.naver.prismplayer.manifest.hls.TimeInfoItem
import com.naver.prismplayer.player.quality.QualityTrack

/**
 * Only fileName and track are required, so a minimal instance is a version-6 VOD playlist of
 * UNKNOWN track type with timeScale 1000, zero durations and counts, no encryption, template or
 * init segment, and byte ranges off.
 */
data class HlsMediaParam(
        val fileName: String,
        val track: QualityTrack,
        val name: String? = null,
        val groupId: String? = null,
        val streamType: HlsTrackType = HlsTrackType.UNKNOWN,
        val type: HlsPlaylistType = HlsPlaylistType.VOD,
        val version: Int = 6,
        val timeShiftBufferDepth: Double = 0.0,
        val preservedSegmentsOutsideLiveWindow: Short = 0,
        val targetSegmentDuration: Double = 0.0,
        val mediaSegmentNumber: Long = 0,
        val timeScale: Int = 1000,
        val encryptionParam: EncryptionParam? = null,
        val segmentTemplate: SegmentTemplate? = null,
        val initSegment: TimeInfoItem? = null,
        val useByteRange: Boolean = false
)
