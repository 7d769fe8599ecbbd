/*
 * Reads one buffering threshold entry, and a null object gives null.
 */
package com.naver.prismplayer.api

import org.json.JSONObject

internal object BufferingThresholdParser : (JSONObject?) -> OptionsV1.BufferingThreshold? {
    override fun invoke(json: JSONObject?): OptionsV1.BufferingThreshold? {
        if (json == null) return null

        // A missing id and an explicit -1 both become null, so {"buffering":3} gives serviceId
        // null and buffering 3.
        val serviceId = json.optInt("service_id", -1).takeIf { it != -1 }
        val buffering = json.optInt("buffering", 0)

        return OptionsV1.BufferingThreshold(serviceId, buffering)
    }
}
