/*
 * Takes ExoPlayer's default decoder list for the mime type and secure or tunneling needs, copies
 * it, and drops its first entry when the matching hardware-decoder feature is missing from the
 * given set. The remaining decoders keep their order, so the next default candidate is tried
 * first.
 */
package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.util.MimeTypes
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.logger.Logger

/**
 * [features] 에 하드웨어 디코더가 없으면 기본(첫번째) 디코더를 제외하는 MediaCodecSelector.
 */
internal class FeatureDecoderSelector(val features: Set<PlaybackFeature>) : MediaCodecSelector {

    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> {
        val isVideoMime = MimeTypes.isVideo(mimeType)
        val isAudioMime = MimeTypes.isAudio(mimeType)

        val decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)

        val finalDecoders = decoderInfos.toMutableList()

        // && binds tighter than ||, so this reads (video without VIDEO_HW_DECODER) or (audio
        // without AUDIO_HW_DECODER); any other mime keeps the full list.
        if (isVideoMime && !features.contains(PlaybackFeature.VIDEO_HW_DECODER) || isAudioMime && !features.contains(
                PlaybackFeature.AUDIO_HW_DECODER
            )
        ) {
            // 기본 디코더 제외.
            if (finalDecoders.size > 1) {
                // A sole decoder is kept: defaults [c1, c2] become [c2], but [c1] stays [c1].
                Logger.e("OxePlayer", "Ignore primary decoder: `${finalDecoders[0].name}`")
                finalDecoders.removeAt(0)
            }

            return finalDecoders
        }

        return finalDecoders
    }

}
