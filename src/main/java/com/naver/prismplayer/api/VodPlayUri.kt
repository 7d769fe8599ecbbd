/*
 * Picks the VOD play API HmacUri for a given stage, API version and region. Three lazily built
 * maps cover version 3, version 2 in Japan, and version 2 elsewhere. Each map holds development,
 * candidate and release URIs read from NativeSupport, and none of them has an HMAC key provider.
 * hmacOf reads the hmac of the version 2 URI for the current region.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.getCurrentRegion
import com.naver.prismplayer.utils.isJapanRegionCode
import com.naver.prismplayer.utils.parseUriOrEmpty

/**
 * VOD Play API URI관리
 */
internal object VodPlayUri {
    /**
     * Each map is built on first access, which reads context, so PrismPlayer.instance() must be
     * available at that point.
     */
    private val playApi2Map: Map<ApiStage, HmacUri> by lazy(PlayApi2MapProvider)
    private val japanPlayApi2Map: Map<ApiStage, HmacUri> by lazy(JapanPlayApi2MapProvider)
    private val playApi3Map: Map<ApiStage, HmacUri> by lazy(PlayApi3MapProvider)

    fun hmacOf(apiStage: ApiStage): String? {
        return uriOf(apiStage, 2)?.hmac
    }

    /**
     * Play URI리턴
     */
    fun uriOf(apiStage: ApiStage, version: Int, region: String? = getCurrentRegion()): HmacUri? {
        // Only version 3 uses playApi3Map, and it ignores region. Any other version, such as 1 or
        // 4, goes through the version 2 maps, and region is checked only there.
        return if (version == 3) {
            playApi3Map[apiStage]
        } else {
            // The default region comes from getCurrentRegion() on each call and is not cached.
            if (region.isJapanRegionCode())
                japanPlayApi2Map[apiStage]
            else
                playApi2Map[apiStage]
        }
    }

    private object PlayApi2MapProvider : () -> Map<ApiStage, HmacUri> {
        override fun invoke() = mapOf(
            ApiStage.DEVELOPMENT to HmacUri(NativeSupport.getKey(context, 50).parseUriOrEmpty(), null),
            ApiStage.CANDIDATE to HmacUri(NativeSupport.getKey(context, 51).parseUriOrEmpty(), null),
            ApiStage.RELEASE to HmacUri(NativeSupport.getKey(context, 52).parseUriOrEmpty(), null)
        )
    }

    private object JapanPlayApi2MapProvider : () -> Map<ApiStage, HmacUri> {
        override fun invoke() = mapOf(
            ApiStage.DEVELOPMENT to HmacUri(NativeSupport.getKey(context, 53).parseUriOrEmpty(), null),
            ApiStage.CANDIDATE to HmacUri(NativeSupport.getKey(context, 54).parseUriOrEmpty(), null),
            ApiStage.RELEASE to HmacUri(NativeSupport.getKey(context, 55).parseUriOrEmpty(), null)
        )
    }

    private object PlayApi3MapProvider : () -> Map<ApiStage, HmacUri> {
        override fun invoke() = mapOf(
            ApiStage.DEVELOPMENT to HmacUri(NativeSupport.getKey(context, 56).parseUriOrEmpty(), null),
            ApiStage.CANDIDATE to HmacUri(NativeSupport.getKey(context, 57).parseUriOrEmpty(), null),
            ApiStage.RELEASE to HmacUri(NativeSupport.getKey(context, 58).parseUriOrEmpty(), null)
        )
    }

}
