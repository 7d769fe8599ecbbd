/*
 * Builds an AbTest from the "ull" array, parsing each object entry with LowLatencyParser.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.mapNotNull
import com.naver.prismplayer.utils.optJsonArray
import org.json.JSONObject

internal object AbTestParser : (JSONObject?) -> OptionsV1.AbTest {
    override fun invoke(json: JSONObject?): OptionsV1.AbTest {
        // A null input or an absent "ull" array yields an empty list.
        return OptionsV1.AbTest(
            json?.optJsonArray("ull")?.mapNotNull { (it as? JSONObject)?.let(LowLatencyParser) }
                ?: emptyList()
        )
    }
}
