/*
 * Turns a PlayInfoMediaSource into a Media by checking the runtime type of its untyped playInfo
 * payload. A PlayInfo loads itself and an MPD goes through MPDUtil, and both are given the
 * source's API stage and region. Any other payload, or any other source type, yields an
 * unsupported error Single instead of throwing.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.MPDUtil
import com.naver.prismplayer.MediaLoader2.LoadParam2
import com.naver.prismplayer.MediaLoader2.LoaderErrors
import io.reactivex.Single

class PlayInfoLoader : MediaLoader2 {
    override fun load(source: MediaSource2, param: LoadParam2): Single<Media> {
        return when (source) {
            is PlayInfoMediaSource -> {
                when (val playInfo = source.playInfo) {
                    is PlayInfo -> playInfo.loadMedia(apiStage = source.apiStage, region = source.region)
                    is MPD -> MPDUtil.loadMedia(playInfo, source.apiStage, source.region)
                    else -> LoaderErrors.unsupported("Unsupported PlayInfo Type")
                }
            }
            else -> LoaderErrors.unsupported()
        }
    }
}
