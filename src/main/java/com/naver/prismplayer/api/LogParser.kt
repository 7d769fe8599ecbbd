/*
 * Builds Log settings: absent string lists and threshold arrays become empty lists, and each
 * Android flag falls back to its own DEFAULT_LOG value.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.mapNotNull
import com.naver.prismplayer.utils.optBooleanOrNull
import com.naver.prismplayer.utils.optJsonArray
import com.naver.prismplayer.utils.optStringList
import org.json.JSONObject

internal object LogParser : (JSONObject?) -> OptionsV1.Log? {
    override fun invoke(json: JSONObject?): OptionsV1.Log? {
        // Unlike LiveParser or PlaybackParser, a null section gives null here rather than a
        // default Log.
        if (json == null) return null

        // Threshold entries that are not JSON objects become null inside mapNotNull.
        return OptionsV1.Log(
            json.optStringList("observable_user") ?: emptyList(),
            json.optJsonArray("buffering_threshold")?.mapNotNull {
                (it as? JSONObject)?.let(BufferingThresholdParser)
            } ?: emptyList(),
            json.optBooleanOrNull("/android/nelo_qoe") ?: OptionsV1.DEFAULT_LOG.neloQoe,
            json.optBooleanOrNull("/android/enable_device_info_log") ?: OptionsV1.DEFAULT_LOG.deviceInfoLog,
            json.optStringList("/android/error_log_deny_list") ?: emptyList()
        )
    }

}
