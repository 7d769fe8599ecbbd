/*
 * Maps an API stage to one of three HmacUri instances; candidate and release both sign with the
 * REAL key, and development uses DEV.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.parseUriOrEmpty

internal object AudioInfoUri {
    /**
     * Lazy, so the native key lookup and URI parsing run only on first use of that stage.
     */
    private val DEV by lazy { HmacUri(NativeSupport.getKey(context, 59).parseUriOrEmpty(), { HmacKey.DEV }) }
    private val STAGE by lazy { HmacUri(NativeSupport.getKey(context, 60).parseUriOrEmpty(), { HmacKey.REAL }) }
    private val REAL by lazy { HmacUri(NativeSupport.getKey(context, 61).parseUriOrEmpty(), { HmacKey.REAL }) }

    internal fun uriOf(apiStage: ApiStage) = when (apiStage) {
        ApiStage.RELEASE -> REAL
        ApiStage.CANDIDATE -> STAGE
        ApiStage.DEVELOPMENT -> DEV
    }
}
