/*
 * Checks what DecoderRetryPolicy decides for a decoder initialization failure as the retry count
 * grows, and that FeatureDecoderSelector leaves out the first decoder once the hardware decoder
 * feature is off. The second test adds two H.264 decoders to Robolectric's codec list and clears
 * ExoPlayer's decoder cache so they are queried again.
 */
package com.naver.prismplayer.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import android.media.MediaFormat
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.player.exocompat.FeatureDecoderSelector
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import com.naver.prismplayer.PlaybackFeature.CHUNKLESS_PREPARATION
import com.naver.prismplayer.PlaybackFeature.VIDEO_HW_DECODER
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A decoder that fails to start is retried three times, turning off more each time (with the hardware decoder off, the
 * primary decoder is left out); other errors are not.
 */
@RunWith(RobolectricTestRunner::class)
class DecoderRetryPolicyTest {
    @Test
    fun decoderInitErrorsAreRetriedWithLessEachTime() {
        val policy = DecoderRetryPolicy()
        // TestPlayer only fills the player argument.
        val player = TestPlayer()
        // A renderer error that wraps a DecoderInitializationException and carries the decoder
        // init failed code.
        val e = ExoPlaybackException.createForRenderer(
            MediaCodecRenderer.DecoderInitializationException(Format.Builder().build(), null, false, 0),
            "video", 0, null, C.FORMAT_HANDLED, false, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
        )
        // At retry count 0 only chunkless preparation is turned off, with 500 as the second
        // argument.
        assertEquals(RetryDecision(2, 500, disabledFeatures = setOf(CHUNKLESS_PREPARATION)), policy.decideRetry(e, 0, 0, player))
        // At retry count 2 the hardware decoder is turned off as well, and the second argument
        // grows to 2000.
        assertEquals(RetryDecision(2, 2000, disabledFeatures = setOf(CHUNKLESS_PREPARATION, VIDEO_HW_DECODER)), policy.decideRetry(e, 2, 0, player))
        // At retry count 3 no retry is left, so the policy returns null.
        assertNull(policy.decideRetry(e, 3, 0, player))
        // An error that is not from a decoder gets no decision.
        assertNull(policy.decideRetry(IllegalStateException(), 0, 0, player))
    }

    @Test
    fun withTheHardwareDecoderOffThePrimaryDecoderIsLeftOut() {
        // Two decoders, with the hw one listed first, each reporting H.264 at 1280x720 with a
        // flexible YUV color format.
        listOf("c2.hw.avc.decoder", "c2.sw.avc.decoder").forEach { name ->
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat(MimeTypes.VIDEO_H264, 1280, 720))
                    .setColorFormats(intArrayOf(android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
            ).build())
        }
        // ExoPlayer caches its decoder lists, so the added codecs would not be seen without
        // clearing that cache.
        MediaCodecUtil.clearDecoderInfoCache()
        fun decoders(features: Set<PlaybackFeature>) =
            FeatureDecoderSelector(features).getDecoderInfos(MimeTypes.VIDEO_H264, false, false).map { it.name }
        assertEquals(listOf("c2.hw.avc.decoder", "c2.sw.avc.decoder"), decoders(PlaybackFeature.defaultFeatures()))
        // With the hardware decoder off, the first listed decoder is left out and only the
        // software one remains.
        assertEquals(listOf("c2.sw.avc.decoder"), decoders(PlaybackFeature.defaultFeatures() - VIDEO_HW_DECODER))
    }
}
