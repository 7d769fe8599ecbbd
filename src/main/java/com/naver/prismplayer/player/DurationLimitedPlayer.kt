package com.naver.prismplayer.player

/**
 * An engine player whose media reads as lasting [durationRange] at most and at least: its duration (and its
 * content's) is the wrapped [player]'s, brought into the range; the rest is the wrapped player's.
 */
class DurationLimitedPlayer(private val player: Player2, private val durationRange: LongRange) : Player2 by player {
    override val duration: Long get() = player.duration.coerceIn(durationRange)

    override val contentDuration: Long get() = player.contentDuration.coerceIn(durationRange)
}
