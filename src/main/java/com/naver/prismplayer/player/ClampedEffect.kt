/*
 * Wraps an effect so its factor is clamped to 0..1 and repeated factors are skipped, passing
 * duration and toString through unchanged.
 */
package com.naver.prismplayer.player

/**
 * factor를 0~1 범위로 제한하고, 같은 factor가 반복해서 적용되지 않도록 하는 [Effects.Effect]
 */
internal class ClampedEffect(val effect: Effects.Effect) : Effects.Effect {
    override val duration: Long
        get() = effect.duration

    override fun apply(player: Player2, factor: Float) {
        val realFactor = factor.coerceAtLeast(0f).coerceAtMost(1f)
        if (realFactor != lastFactor) {
            lastFactor = realFactor
            effect.apply(player, realFactor)
        }
    }

    /**
     * Starts at -1, which is outside the clamped range, so the first apply always reaches the
     * wrapped effect.
     */
    private var lastFactor = -1f

    override fun toString(): String {
        return effect.toString()
    }
}
