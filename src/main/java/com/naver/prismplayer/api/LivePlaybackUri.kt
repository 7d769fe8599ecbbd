/*
 * Maps an API stage to the live playback HmacUri. Each of the three URIs is parsed from a
 * NativeSupport key on first use and then reused. DEV has no HMAC key provider, while STAGE and
 * RELEASE both sign with HmacKey.REAL.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.parseUriOrEmpty

internal object LivePlaybackUri {
    private val DEV: HmacUri by lazy {
        HmacUri(
            NativeSupport.getKey(context, 62).parseUriOrEmpty(),
            null
        )
    }

    private val STAGE: HmacUri by lazy {
        HmacUri(
            uri = NativeSupport.getKey(context, 63).parseUriOrEmpty(),
            hmacKeyProvider = StageHmacKeyProvider
        )
    }

    private val RELEASE: HmacUri by lazy {
        HmacUri(
            uri = NativeSupport.getKey(context, 64).parseUriOrEmpty(),
            hmacKeyProvider = ReleaseHmacKeyProvider
        )
    }

    /**
     * Any stage other than DEVELOPMENT or CANDIDATE falls back to RELEASE, so an added stage would
     * get the release URI.
     */
    internal fun uriOf(apiStage: ApiStage): HmacUri {
        return when (apiStage) {
            ApiStage.DEVELOPMENT -> DEV
            ApiStage.CANDIDATE -> STAGE
            else -> RELEASE
        }
    }

    private object StageHmacKeyProvider : () -> String? {
        override fun invoke() = HmacKey.REAL
    }

    private object ReleaseHmacKeyProvider : () -> String? {
        override fun invoke() = HmacKey.REAL
    }
}
