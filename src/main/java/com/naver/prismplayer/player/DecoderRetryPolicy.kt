/*
 * Asks for a delayed retry when a playback error looks like a video decoder setup failure.
 * isDecoderInitError scans the throwable's cause chain, and decideRetry uses retryCount as an
 * index into delayList to pick the wait.
 */
package com.naver.prismplayer.player

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException
import com.naver.prismplayer.PlaybackFeature

class DecoderRetryPolicy @JvmOverloads constructor(
    private val delayList: List<Long> = listOf(500L, 1000L, 2000L)
) : ErrorInterceptor {
    private fun isDecoderInitError(e: Throwable) =
        e.causeChain.run {
            this.any { it is MediaCodecRenderer.DecoderInitializationException }
                    || this.any { it is MediaCodecVideoDecoderException }
                    || this.firstOrNull { it is ExoPlaybackException && it.cause is IllegalStateException }?.let {
                it.stackTrace.any { it.methodName == "native_setSurface" || it.methodName == "setOutputSurface" }
            } ?: false
        }

    override fun decideRetry(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player
    ): RetryDecision? =
        if (isDecoderInitError(e) && retryCount < delayList.size) {
            // With the default list, attempts 0, 1 and 2 wait 500, 1000 and 2000 ms, and attempt 3
            // falls through to null.
            val retryPolicy = delayList[retryCount]
            // Later retries add VIDEO_HW_DECODER to the feature set.
            if (retryCount == 0) {
                RetryDecisions.retry(retryPolicy, true, setOf(PlaybackFeature.CHUNKLESS_PREPARATION))
            } else {
                RetryDecisions.retry(retryPolicy,
                    true,
                    setOf(PlaybackFeature.CHUNKLESS_PREPARATION, PlaybackFeature.VIDEO_HW_DECODER))
            }
        } else {
            null
        }
}
