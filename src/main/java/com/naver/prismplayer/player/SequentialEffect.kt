/*
 * Plays effects one after another over the sum of their durations, mapping the overall factor onto
 * the child that is currently running.
 */
package com.naver.prismplayer.player

/**
 * 각 [Effects.Effect]을 순차적으로 적용하도록 하는 [Effects.Effect]
 */
class SequentialEffect(vararg effects: Effects.Effect) : Effects.Effect {
    val effects: List<Effects.Effect> = effects.map { ClampedEffect(it) }
    override val duration = effects.fold(0L) { acc, next -> acc + next.duration }

    init {
        require(effects.none { it.duration < 0L }) { "`duration` must be >= 0" }
    }

    override fun apply(player: Player2, factor: Float) {
        var factor2 = 0f
        effects.forEach { effect ->
            // 각 Effect의 실제 factor 계산
            val realFactor = effect.duration.toFloat() / duration

            // Zero-length effects are passed over and set to 1. For example, durations 100 and 300
            // give shares of 0.25 and 0.75, so factor 0.5 finishes the first effect and gives the
            // second (0.5-0.25)/0.75 ≈ 0.33.
            if (realFactor > 0 && factor < factor2 + realFactor) {
                val progress = (factor - factor2) / realFactor
                effect.apply(player, progress)
                // Returning here leaves later effects untouched until the factor reaches their
                // span.
                return
            }
            effect.apply(player, 1f)
            factor2 += realFactor
        }
    }

    override fun toString(): String {
        return "Sequential ${effects.joinToString(" & ", prefix = "[", postfix = "]") { it.toString() }}"
    }
}
