package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

/** What a player does with a live's traffic status (setLiveTrafficParams): cap, force down, or lift its quality. */
interface LiveTrafficStrategy {
    fun onBackToNormal(player: Player)

    fun onThrottlingRequired(player: Player, maxBitrate: Long)

    fun onThrottlingRecommended(player: Player, maxBitrate: Long)
}

/** The traffic params last applied to a live (kept in the player's extras). */
data class LiveTrafficParams(val mediaId: String, val playableStatus: String?, val maxBitrate: Long)
