package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.mediacodec.r_2
import com.google.android.exoplayer2.mediacodec.v
import com.google.android.exoplayer2.util.z_2
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.logger.Logger

/**
 * [features] 에 하드웨어 디코더가 없으면 기본(첫번째) 디코더를 제외하는 MediaCodecSelector.
 */
internal class FeatureDecoderSelector(val features: Set<PlaybackFeature>) : v {

    override fun a(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<r_2> {
        val isVideoMime = z_2.t(mimeType)
        val isAudioMime = z_2.p(mimeType)

        val decoderInfos = v.a.a(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)

        val finalDecoders = decoderInfos.toMutableList()

        // && binds tighter than ||. Each media kind is checked only against its own hardware
        // decoder feature.
        if (isVideoMime && !features.contains(PlaybackFeature.VIDEO_HW_DECODER) || isAudioMime && !features.contains(
                PlaybackFeature.AUDIO_HW_DECODER
            )
        ) {
            // 기본 디코더 제외.
            if (finalDecoders.size > 1) {
                // The first decoder is dropped only when another remains. An empty or one-entry
                // list is returned unchanged, so a lone decoder is never removed.
                Logger.e("OxePlayer", "Ignore primary decoder: `${finalDecoders[0].a}`")
                finalDecoders.removeAt(0)
            }

            return finalDecoders
        }

        return finalDecoders
    }

}
