/*
 * Parses a JSON array of playback overrides into a list, with one PlaybackParameterOverrideParser
 * call per object entry.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.mapNotNull
import org.json.JSONArray
import org.json.JSONObject

internal object PlaybackParameterOverrideListParser :
    (JSONArray?) -> List<OptionsV1.PlaybackParameterOverride> {
    override fun invoke(json: JSONArray?): List<OptionsV1.PlaybackParameterOverride> {
        // A null array gives an empty list, not null.
        return if (json == null) {
            emptyList()
        } else {
            json.mapNotNull { (it as? JSONObject)?.let(PlaybackParameterOverrideParser) }
        }
    }
}
