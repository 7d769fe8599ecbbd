package com.naver.prismplayer.player

import com.naver.prismplayer.PlaybackFeature

/**
 * Decides what the player does with a playback error (the analytics are told which interceptor
 * handled or recovered one): [decideRetry] answers a [RetryDecision] to play the media again, or
 * null to leave the error to the next interceptor (the player fails when none retries).
 */
interface ErrorInterceptor {
    fun decideRetry(e: Throwable, retryCount: Int, errorStateDurationMs: Long, player: Player): RetryDecision? = null

    /** [decideRetry] as it is asked with the engine-level player the error came from. */
    fun handleError(e: Throwable, retryCount: Int, errorStateDurationMs: Long, player: Player2): RetryDecision? = null

    /**
     * Play the media again after [delayMs] from where it was, with [disabledFeatures] turned off
     * (`mode` and `attributes` are kept with the decision).
     */
    data class RetryDecision(
        val mode: Int = 0,
        val delayMs: Long = 0L,
        val attributes: Map<String, Any> = emptyMap(),
        val disabledFeatures: Set<PlaybackFeature> = emptySet()
    )
}

typealias RetryDecision = ErrorInterceptor.RetryDecision

/** A retry after [durationMs] from where the media was, with [features] turned off. */
fun afterDuration(durationMs: Long = 0L, features: Set<PlaybackFeature> = emptySet()) =
    RetryDecision(1, durationMs, disabledFeatures = features)

object RetryDecisions {
    /** A retry after [delayMs]; [reset] prepares the media anew (mode 2), with [disabledFeatures] off. */
    fun retry(delayMs: Long, reset: Boolean, disabledFeatures: Set<PlaybackFeature>) =
        RetryDecision(if (reset) 2 else 1, delayMs, disabledFeatures = disabledFeatures)
}
