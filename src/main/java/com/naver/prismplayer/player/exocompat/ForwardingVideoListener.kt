/*
 * Wraps an optional VideoRendererEventListener and passes every video renderer callback straight
 * to it, except the first-rendered-frame event, whose output argument is replaced by appSurface
 * once that has been set. appSurface is written from outside and read inside that callback, so its
 * accessors are synchronized. When baseListener is null, each callback does nothing.
 */
package com.naver.prismplayer.player.exocompat

import android.view.Surface
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize

class ForwardingVideoListener(private val baseListener: VideoRendererEventListener?) : VideoRendererEventListener {

    /**
     * Both accessors lock the instance, so a surface set on one thread is seen whole by a callback
     * running on another; null means the renderer's output is passed through unchanged.
     */
    var appSurface: Surface? = null
        @Synchronized get
        @Synchronized set

    override fun onVideoInputFormatChanged(
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        baseListener?.onVideoInputFormatChanged(format, decoderReuseEvaluation)
    }

    override fun onVideoCodecError(videoCodecError: Exception) {
        baseListener?.onVideoCodecError(videoCodecError)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        baseListener?.onVideoSizeChanged(videoSize)
    }

    override fun onVideoEnabled(counters: DecoderCounters) {
        baseListener?.onVideoEnabled(counters)
    }

    override fun onDroppedFrames(count: Int, elapsedMs: Long) {
        baseListener?.onDroppedFrames(count, elapsedMs)
    }

    // Reports the app's surface instead of the renderer's output.
    override fun onRenderedFirstFrame(output: Any, renderTimeMs: Long) {
        // Passes appSurface in place of output, so listeners see the surface the app handed over.
        // If appSurface is still null, they receive the renderer's output.
        baseListener?.onRenderedFirstFrame(appSurface ?: output, renderTimeMs)
    }

    override fun onVideoDisabled(counters: DecoderCounters) {
        baseListener?.onVideoDisabled(counters)
    }

    override fun onVideoFrameProcessingOffset(totalProcessingOffsetUs: Long, frameCount: Int) {
        baseListener?.onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount)
    }

    /**
     * Forwarded as its own call rather than routed into the two-argument form, so the base
     * listener receives exactly the overload that was invoked on this wrapper.
     */
    @Suppress("DEPRECATION")
    override fun onVideoInputFormatChanged(format: Format) {
        baseListener?.onVideoInputFormatChanged(format)
    }

    override fun onVideoDecoderReleased(decoderName: String) {
        baseListener?.onVideoDecoderReleased(decoderName)
    }

    override fun onVideoDecoderInitialized(
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        baseListener?.onVideoDecoderInitialized(
            decoderName, initializedTimestampMs, initializationDurationMs
        )
    }
}
