/*
 * Parses one per-service playback override, where service_id is required and the name, bitrate and
 * three resolutions are read with optional helpers.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.optLongOrNull
import com.naver.prismplayer.utils.optResolution
import com.naver.prismplayer.utils.optStringOrNull
import org.json.JSONObject

internal object PlaybackParameterOverrideParser : (JSONObject) -> OptionsV1.PlaybackParameterOverride? {
    override fun invoke(json: JSONObject): OptionsV1.PlaybackParameterOverride? {
        val serviceId = json.optInt("service_id", -1)
        // A missing service_id and an explicit -1 both reject the entry, because -1 is also the
        // fallback.
        if (serviceId == -1) return null

        return OptionsV1.PlaybackParameterOverride(
            serviceId,
            json.optStringOrNull("service_name"),
            json.optLongOrNull("initial_bitrate"),
            json.optResolution("initial_resolution"),
            json.optResolution("max_resolution"),
            json.optResolution("default_resolution")
        )
    }
}
