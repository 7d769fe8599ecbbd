/*
 * Runs several effects together over the longest child's duration, and each child finishes after
 * its own share of that span.
 */
package com.naver.prismplayer.player

/**
 * 각 [Effects.Effect]를 동시에 보여주도록 하는 [Effects.Effect]
 */
class ParallelEffect(vararg effects: Effects.Effect) : Effects.Effect {
    val effects: List<Effects.Effect> = effects.map { ClampedEffect(it) }
    override val duration = effects.map { it.duration }.maxOrNull() ?: 0L

    init {
        require(effects.none { it.duration < 0L }) { "`duration` must be >= 0" }
    }

    override fun apply(player: Player2, factor: Float) {
        effects.forEach { effect ->
            // 각 Effect의 실제 factor 계산
            val realFactor = effect.duration.toFloat() / duration
            // For example, durations 100 and 50 give a duration of 100, so the second effect's
            // share is 0.5; factor 0.25 then maps to progress 0.5, and any factor from 0.5 on
            // holds it at 1.
            val progress = if (factor >= realFactor) 1f else factor / realFactor
            effect.apply(player, progress)
        }
    }

    override fun toString(): String {
        return "Parallel ${effects.joinToString(" | ", prefix = "[", postfix = "]") { it.toString() }}"
    }
}
