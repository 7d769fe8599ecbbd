/*
 * Parses one low-latency group, where live_latency is the only required field and zero, negative
 * or absent numbers become null.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.mapNotNull
import com.naver.prismplayer.utils.optJsonArray
import com.naver.prismplayer.utils.optStringOrNull
import org.json.JSONObject

internal object LowLatencyGroupParser : (JSONObject) -> OptionsV1.AbTest.LowLatency.Group? {
    override fun invoke(json: JSONObject): OptionsV1.AbTest.LowLatency.Group? {
        // Only elements that are Int survive the cast, so [1, 2.5, "3"] gives [1], and an array
        // with nothing left becomes null.
        val groupId =
            json.optJsonArray("group_id")?.mapNotNull { it as? Int }?.toIntArray()
                ?.takeIf { it.isNotEmpty() }
        // Without live_latency the whole group is rejected, and mapNotNull in LowLatencyParser
        // drops it.
        val liveLatency = json.optStringOrNull("live_latency") ?: return null
        val warnInterval = json.optLong("warn_interval", 0L).takeIf { it > 0L }
        val bufferingCount = json.optInt("buffering_count", 0).takeIf { it > 0 }
        val bufferingDuration = json.optLong("buffering_duration", 0L).takeIf { it > 0L }

        return OptionsV1.AbTest.LowLatency.Group(
            groupId = groupId,
            liveLatency = liveLatency,
            warnInterval = warnInterval,
            bufferingCount = bufferingCount,
            bufferingDuration = bufferingDuration
        )
    }
}
