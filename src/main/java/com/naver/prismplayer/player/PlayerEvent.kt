package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.QualityTrack

/**
 * An event the player raises for its analytics (each kind handed on to the listeners by its
 * dispatch object; one no dispatch takes reaches them as an undelivered event).
 */
sealed class PlayerEvent {
    class BandwidthEstimateEvent(val estimate: Long) : PlayerEvent()

    /**
     * The threshold's old and new values and the bandwidth estimate that crossed it.
     */
    class BandwidthThresholdEvent(val status: Long, val bandwidthEstimate: Long, val threshold: Long) : PlayerEvent()

    class DataLoadStartedEvent(val loadInfo: Uri) : PlayerEvent()

    /**
     * The track now downloaded and the media time (ms) its data covers.
     */
    class DownstreamChangedEvent(val trackType: QualityTrack, val trackFormat: Long, val selectionReason: Long) : PlayerEvent()

    class DroppedFramesEvent(val droppedFrames: Int, val elapsedMs: Long) : PlayerEvent()

    class NormalizerConfiguredEvent(val gain: AudioNormalizeParams.NormalizeMode, val targetLoudness: Float) : PlayerEvent()

    class PumpingDetectedEvent(val pumpingCount: Long, val duration: Float) : PlayerEvent()

    /**
     * A clip was loaded: [clipping] is the unclipped media's duration (ms).
     */
    class Clipping(val clipping: Long) : PlayerEvent()

    class LiveTime(val liveTime: Long, val wallClockTime: Long) : PlayerEvent()

    class Loudness(val loudness: Float, val peak: Float, val range: Float) : PlayerEvent()

    class Manifest(val manifest: Uri, val source: Any) : PlayerEvent()
}
