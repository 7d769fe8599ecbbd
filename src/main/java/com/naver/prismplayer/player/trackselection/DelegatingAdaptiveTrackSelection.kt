/*
 * Narrows ExoPlayer's adaptive track selection with one more rule per format. The factory builds a
 * DelegatingAdaptiveTrackSelection for each adaptive group and hands it the factory's tuning
 * values and the same delegate. Whenever the selection weighs a candidate format, the format
 * passes only if the base class's bandwidth check and the delegate both accept it. The bitrateRule
 * extension is a delegate built from PlaybackParams that caps formats at maxBitrate.
 */
package com.naver.prismplayer.player.trackselection

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.google.common.collect.ImmutableList

/** Tells an adaptive selection whether it may switch to a format (the player's rules over the bandwidth's). */
fun interface TrackSelectionDelegate {
    /**
     * trackBitrate and effectiveBitrate are the values the base selection already computed for
     * this format. If this returns false for every format, the base class falls back to its
     * lowest-bitrate track that is not excluded.
     */
    fun canSelectFormat(format: Format, trackBitrate: Int, effectiveBitrate: Long): Boolean
}

/**
 * ExoPlayer's adaptive selection (by the bandwidth, with the given rules) that picks only formats its
 * [delegate] allows as well.
 */
class DelegatingAdaptiveTrackSelection(
    group: TrackGroup, tracks: IntArray, type: Int, bandwidthMeter: BandwidthMeter,
    minDurationForQualityIncreaseMs: Long, maxDurationForQualityDecreaseMs: Long,
    minDurationToRetainAfterDiscardMs: Long, maxWidthToDiscard: Int, maxHeightToDiscard: Int,
    bandwidthFraction: Float, bufferedFractionToLiveEdgeForQualityIncrease: Float,
    adaptationCheckpoints: List<AdaptationCheckpoint>, clock: Clock,
    private val delegate: TrackSelectionDelegate
) : AdaptiveTrackSelection(
    group, tracks, type, bandwidthMeter, minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs,
    minDurationToRetainAfterDiscardMs, maxWidthToDiscard, maxHeightToDiscard, bandwidthFraction,
    bufferedFractionToLiveEdgeForQualityIncrease, adaptationCheckpoints, clock
) {
    /**
     * The && short-circuits, so the delegate is asked only after the bandwidth check passes. It
     * can therefore only narrow the choice and never admits a format the bandwidth rejects.
     */
    override fun canSelectFormat(format: Format, trackBitrate: Int, effectiveBitrate: Long): Boolean =
        super.canSelectFormat(format, trackBitrate, effectiveBitrate) &&
            delegate.canSelectFormat(format, trackBitrate, effectiveBitrate)

    /**
     * Durations arrive as Int milliseconds and are widened to Long for each selection. Every
     * selection this factory creates shares these values and the one delegate.
     */
    class Factory(
        private val delegate: TrackSelectionDelegate,
        private val minDurationForQualityIncreaseMs: Int,
        private val maxDurationForQualityDecreaseMs: Int,
        private val minDurationToRetainAfterDiscardMs: Int,
        private val maxWidthToDiscard: Int,
        private val maxHeightToDiscard: Int,
        private val bandwidthFraction: Float,
        private val bufferedFractionToLiveEdgeForQualityIncrease: Float,
        private val clock: Clock
    ) : AdaptiveTrackSelection.Factory(
        minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs,
        maxWidthToDiscard, maxHeightToDiscard, bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease, clock
    ) {
        // The base factory calls this once per adaptive track group and supplies
        // adaptationCheckpoints itself. Only the delegate and the widened durations are added
        // here.
        override fun createAdaptiveTrackSelection(
            group: TrackGroup, tracks: IntArray, type: Int, bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptationCheckpoint>
        ): AdaptiveTrackSelection = DelegatingAdaptiveTrackSelection(
            group, tracks, type, bandwidthMeter, minDurationForQualityIncreaseMs.toLong(),
            maxDurationForQualityDecreaseMs.toLong(), minDurationToRetainAfterDiscardMs.toLong(), maxWidthToDiscard,
            maxHeightToDiscard, bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease, adaptationCheckpoints,
            clock, delegate
        )
    }
}

/** The player's delegate: no format above the params' highest bitrate (one of unknown bitrate may be chosen). */
internal val com.naver.prismplayer.player.PlaybackParams.bitrateRule: TrackSelectionDelegate
    get() = TrackSelectionDelegate { format, _, _ -> format.bitrate <= maxBitrate }
