/*
 * Builds Playback settings from separate wifi and cellular parameter sets plus two Android
 * timeouts, which come from DEFAULT_PLAYBACK when not found.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.optJsonObject
import com.naver.prismplayer.utils.optLongOrNull
import org.json.JSONObject

internal object PlaybackParser : (JSONObject?) -> OptionsV1.Playback {
    override fun invoke(json: JSONObject?): OptionsV1.Playback {
        return OptionsV1.Playback(
            PlaybackParametersParser(json?.optJsonObject("wifi")),
            PlaybackParametersParser(json?.optJsonObject("cellular")),
            json?.optLongOrNull("/android/connection_timeout_ms") ?: OptionsV1.DEFAULT_PLAYBACK.connectionTimeoutMs,
            json?.optLongOrNull("/android/read_timeout_ms") ?: OptionsV1.DEFAULT_PLAYBACK.readTimeoutMs
        )
    }
}
