package com.naver.prismplayer.player

import android.view.animation.Interpolator

/**
 * A transition between two playbacks: the effect the one going out plays ([outEffect]), then the one coming in
 * plays ([inEffect]) (`createTransition`, `combineEffects`).
 */
interface Effects {
    val outEffect: Effect

    val inEffect: Effect

    /** What a transition does to a player over [duration] ms: [apply] at each point (0 to 1) of it. */
    interface Effect {
        val duration: Long

        fun apply(player: Player2, factor: Float)
    }

    companion object {
        /** An effect that does nothing and takes no time. */
        fun empty(): Effect = NoEffect()
    }
}

internal class CombinedEffects(override val outEffect: Effects.Effect, override val inEffect: Effects.Effect) : Effects

/** The player's volume from [from] to [to] over [duration] ms, its pace by [interpolator] (`fadeIn`, `fadeOut`). */
internal class InterpolatedEffect(
    private val from: Float = 1f,
    private val to: Float = 1f,
    override val duration: Long,
    private val interpolator: Interpolator
) : Effects.Effect {
    override fun apply(player: Player2, factor: Float) {
        player.volume = from + (to - from) * interpolator.getInterpolation(factor)
    }

    override fun toString() = "Volume {$from -> $to, $duration}"
}
