/*
 * Builds Live settings from call_interval_at_starting, using DEFAULT_LIVE's value when the input
 * or that lookup is null.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.optIntOrNull
import org.json.JSONObject

internal object LiveParser : (JSONObject?) -> OptionsV1.Live {
    override fun invoke(json: JSONObject?): OptionsV1.Live {
        return OptionsV1.Live(
            json?.optIntOrNull("call_interval_at_starting") ?: OptionsV1.DEFAULT_LIVE.callIntervalAtStarting
        )
    }
}
