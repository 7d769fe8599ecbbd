/*
 * Wraps a player in a DurationLimitedPlayer, by default with a two-minute range.
 */
package com.naver.prismplayer.player

private fun Player2.withDurationRange(durationRange: LongRange = (2 * 60 * 1000L).rangeTo(2 * 60 * 1000L)): Player2 {
    return DurationLimitedPlayer(this, durationRange)
}
