/*
 * Builds transition effects. Fades interpolate a value over a duration, combineEffects pairs an
 * outgoing effect with an incoming one, and the sequential and parallel helpers group several
 * effects.
 */
package com.naver.prismplayer.player

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Effects.Effect

private fun discardLog(block: Logger.(String) -> Unit) {
    // Logging is disabled; the block is never invoked.
}

/**
 * The receiver is the fraction, so 0.25f.lerp(0f, 8f) = 0 + (8 - 0) * 0.25 = 2.
 */
private fun Float.lerp(from: Float, to: Float): Float {
    return from + (to - from) * this
}

fun hold(duration: Long = 0): Effect = NoEffect(duration)

/**
 * Both fades share one duration. The outgoing fade accelerates and the incoming one decelerates by
 * default.
 */
fun createTransition(
    duration: Long = 500,
    outInterpolator: Interpolator = AccelerateInterpolator(),
    inInterpolator: Interpolator = DecelerateInterpolator()
): Effects = combineEffects(
    fadeOut(duration, outInterpolator),
    fadeIn(duration, inInterpolator))

fun combineEffects(
    outEffect: Effect = Effects.empty(),
    inEffect: Effect = Effects.empty()
): Effects = CombinedEffects(outEffect, inEffect)

fun sequentialTransition(vararg effects: Effect): Effect = SequentialEffect(*effects)

fun parallelTransition(vararg effects: Effect): Effect = ParallelEffect(*effects)

fun fadeIn(
    duration: Long = 500,
    interpolator: Interpolator = DecelerateInterpolator()
): Effect = InterpolatedEffect(0f, 1f, duration, interpolator)

fun fadeOut(
    duration: Long = 500,
    interpolator: Interpolator = AccelerateInterpolator()
): Effect = InterpolatedEffect(to = 0f, duration = duration, interpolator = interpolator)

private const val TAG = "Transition"
