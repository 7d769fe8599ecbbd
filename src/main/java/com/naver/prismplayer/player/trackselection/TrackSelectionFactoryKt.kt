/*
 * Builds the adaptive track selection factory from PlaybackParams. Five tuning values are copied
 * out of params. The delegate, those values, two Int.MAX_VALUE arguments and the default clock are
 * then passed by position to DelegatingAdaptiveTrackSelection.Factory.
 */
package com.naver.prismplayer.player.trackselection

import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.util.Clock
import com.naver.prismplayer.player.PlaybackParams

internal fun createFactory(
    params: PlaybackParams,
    trackSelectionDelegate: TrackSelectionDelegate
): ExoTrackSelection.Factory {
    val minDurationForQualityIncreaseMs = params.minDurationForQualityIncreaseMs
    val maxDurationForQualityDecreaseMs = params.maxDurationForQualityDecreaseMs
    val minDurationToRetainAfterDiscardMs = params.minDurationToRetainAfterDiscardMs
    val bandwidthFraction = params.bandwidthFraction
    val bufferedFractionToLive = params.bufferedFractionToLive

    // The arguments are positional, so their order must match the factory constructor. The two
    // Int.MAX_VALUE values do not come from params.
    return DelegatingAdaptiveTrackSelection.Factory(
        trackSelectionDelegate,
        minDurationForQualityIncreaseMs,
        maxDurationForQualityDecreaseMs,
        minDurationToRetainAfterDiscardMs,
        Int.MAX_VALUE,
        Int.MAX_VALUE,
        bandwidthFraction,
        bufferedFractionToLive,
        Clock.DEFAULT
    )
}
