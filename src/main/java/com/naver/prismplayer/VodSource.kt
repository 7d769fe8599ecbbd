package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.utils.getCurrentRegion
import io.reactivex.Single

/**
 * A VOD by its id ([videoId]) and the play key ([key]) its service got for it, loaded through the
 * play-info API of [apiStage] ([VodSourceLoader]).
 */
class VodSource @JvmOverloads constructor(
    val videoId: String,
    val key: String,
    val apiStage: ApiStage = ApiStage.RELEASE,
    val region: String? = getCurrentRegion(),
    title: String? = null
) : MediaSource2(videoId, "vod://$videoId", title)

/**
 * Loads a [VodSource]: its play info from the API ([PlayInfo.requestText]), read by [PlayInfoLoader2] (a JSON
 * play info, or a DASH one: an MPD), then the media through [PlayInfoLoader] with the source's stage and region
 * (a play info's error code fails the load with the player's error for it).
 */
class VodSourceLoader : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (source !is VodSource) return MediaLoader2.unsupported()
        val vod: VodSource = source
        val staged = object : MediaLoader2 {
            override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2) = PlayInfoLoader().load(
                (source as? PlayInfoMediaSource)?.copyWith(apiStage = vod.apiStage, region = vod.region) ?: source, param
            )
        }
        return PlayInfo.requestText(source.videoId, source.key, source.apiStage, source.region).flatMap {
            PlayInfoLoader2(staged).load(TextMediaSource(it, MediaMetadata(title = source.title)), param)
        }
    }
}
