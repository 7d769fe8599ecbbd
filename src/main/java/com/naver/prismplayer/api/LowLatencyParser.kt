/*
 * Parses one low-latency service entry for AbTestParser, and LowLatencyGroupParser parses its
 * groups.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.mapNotNull
import com.naver.prismplayer.utils.optJsonArray
import com.naver.prismplayer.utils.optStringOrNull
import org.json.JSONObject

internal object LowLatencyParser : (JSONObject) -> OptionsV1.AbTest.LowLatency? {
    override fun invoke(json: JSONObject): OptionsV1.AbTest.LowLatency? {
        // getInt throws if service_id is missing or not numeric, and runCatching turns any such
        // failure into null.
        return runCatching {
            OptionsV1.AbTest.LowLatency(
                json.getInt("service_id"),
                json.optStringOrNull("service_name"),
                json.optJsonArray("group")?.mapNotNull { (it as? JSONObject)?.let(LowLatencyGroupParser) }
                    ?: emptyList()
            )
        }.getOrNull()
    }
}
