package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.player.quality.TextQuality
import com.naver.prismplayer.player.quality.VideoTrack2
import kotlin.math.min

/**
 * The player's track of an ExoPlayer [format] of [trackType] (C.TRACK_TYPE_*): a video's size, frame rate and
 * resolution (its shorter side), an audio's rate and channels, a text's label and language; bitrates in kbps, 0 when
 * unknown. Other types have none.
 */
internal fun toTrack(format: Format, trackType: Int): QualityTrack? {
    val kbps = format.bitrate.takeIf { it != Format.NO_VALUE }?.div(1000) ?: 0
    return when (trackType) {
        C.TRACK_TYPE_VIDEO -> {
            val resolution = min(format.width, format.height).coerceAtLeast(0)
            VideoTrack2(
                id = format.id ?: "", displayName = "${resolution}p", height = format.height.coerceAtLeast(0),
                mimeType = format.sampleMimeType, bitrate = kbps, width = format.width.coerceAtLeast(0),
                frameRate = format.frameRate.coerceAtLeast(0f), resolution = resolution
            )
        }
        C.TRACK_TYPE_AUDIO -> AudioTrack(
            format.id ?: "", kbps, format.sampleRate.takeIf { it != Format.NO_VALUE },
            format.channelCount.takeIf { it != Format.NO_VALUE }, format.label ?: format.language
        )
        C.TRACK_TYPE_TEXT -> TextQuality(format.id ?: "", format.label, format.language)
        else -> null
    }
}
