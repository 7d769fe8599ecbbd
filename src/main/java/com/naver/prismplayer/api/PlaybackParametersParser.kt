/*
 * Builds one PlaybackParameters set, as used for the wifi and cellular sections in PlaybackParser.
 */
package com.naver.prismplayer.api

import org.json.JSONObject

internal object PlaybackParametersParser : (JSONObject?) -> OptionsV1.PlaybackParameters {
    override fun invoke(json: JSONObject?): OptionsV1.PlaybackParameters {
        return if (json == null) {
            OptionsV1.DEFAULT_PARAMS
        } else {
            // Each field falls back to DEFAULT_PARAMS on its own, so {"max_resolution":720} keeps
            // the default bitrate and the other two resolutions.
            OptionsV1.PlaybackParameters(
                json.optLong("initial_bitrate", OptionsV1.DEFAULT_PARAMS.initialBitrate),
                json.optInt("initial_resolution", OptionsV1.DEFAULT_PARAMS.initialResolution),
                json.optInt("max_resolution", OptionsV1.DEFAULT_PARAMS.maxResolution),
                json.optInt("default_resolution", OptionsV1.DEFAULT_PARAMS.defaultResolution)
            )
        }
    }
}
