/*
 * Turns live status JSON text, or already-parsed values, into two updates. The status goes to the
 * player's live provider, and the playable status and throttling limit go to the traffic strategy.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.api.live.liveStatusOf
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.JsonUtils
import org.json.JSONObject

fun Player.updateLiveStatus(text: String, strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT) {
    // Any failure while parsing or updating is silently dropped.
    try {
        val json = JSONObject(text)
        updateLiveStatus(liveStatusOf(JsonUtils.getString(json, "status") ?: ""),
                JsonUtils.getString(json, "playableStatus"),
                JsonUtils.getLong(json, "trafficThrottling") ?: -1,
                strategy)
    } catch (e: Throwable) {
    }
}

fun Player.updateLiveStatus(liveStatus: LiveStatus?, playableStatus: String?, maxBitrate: Long, strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT) {
    // With no live provider, only the traffic parameters are set.
    liveProvider?.updateLiveStatus(MutableLiveProvider.Param(liveStatus))
    setLiveTrafficParams(playableStatus, maxBitrate, strategy)
}
