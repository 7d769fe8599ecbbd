/*
 * Builds PlaybackParams from PlaybackParams.DEFAULT, either unchanged or with fixed buffer sizes
 * and bandwidth fraction applied on top.
 */
package com.naver.prismplayer.player

fun defaultParams(): PlaybackParams =
    PlaybackParams.DEFAULT.copy()

/**
 * A null argument falls back to DEFAULT. Fields not listed keep their values, and every listed
 * field is overwritten whatever the input held.
 */
internal fun normalizedParams(playbackParams: PlaybackParams? = null): PlaybackParams =
    (playbackParams
        ?: PlaybackParams.DEFAULT).copy(
        minLoadBufferMs = 10000,
        maxLoadBufferMs = 10000,
        minBufferForPlaybackMs = 1000,
        minBufferForPlaybackAfterRebufferMs = 1000,
        prepareBufferForPlaybackMs = 1000,
        prepareBufferForPlaybackAfterRebufferMs = 1000,
        bandwidthFraction = 0.6f
    )
