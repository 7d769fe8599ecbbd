package com.naver.prismplayer.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.naver.prismplayer.PlaybackFeature.CHUNKLESS_PREPARATION
import com.naver.prismplayer.PlaybackFeature.VIDEO_HW_DECODER
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A decoder that fails to start is retried three times, turning off more each time; other errors are not. */
@RunWith(RobolectricTestRunner::class)
class DecoderRetryPolicyTest {
    @Test
    fun decoderInitErrorsAreRetriedWithLessEachTime() {
        val policy = DecoderRetryPolicy()
        val player = TestPlayer()
        val e = ExoPlaybackException.createForRenderer(
            MediaCodecRenderer.DecoderInitializationException(Format.Builder().build(), null, false, 0),
            "video", 0, null, C.FORMAT_HANDLED, false, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
        )
        assertEquals(RetryDecision(2, 500, disabledFeatures = setOf(CHUNKLESS_PREPARATION)), policy.decideRetry(e, 0, 0, player))
        assertEquals(RetryDecision(2, 2000, disabledFeatures = setOf(CHUNKLESS_PREPARATION, VIDEO_HW_DECODER)), policy.decideRetry(e, 2, 0, player))
        assertNull(policy.decideRetry(e, 3, 0, player))
        assertNull(policy.decideRetry(IllegalStateException(), 0, 0, player))
    }
}
