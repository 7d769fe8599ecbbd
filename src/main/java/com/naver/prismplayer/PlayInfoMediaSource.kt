/*
 * Wraps an untyped PlayInfo or MPD payload as a media source whose URI comes from that payload's
 * video id. It carries the API stage and region that PlayInfoLoader passes on when loading. The
 * region defaults to the device's current region, read when the source is built, and copyWith
 * rebuilds a source with chosen fields overridden.
 */
package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.utils.getCurrentRegion

/**
 * play media source by PlayInfo or MPD
 */
class PlayInfoMediaSource @JvmOverloads constructor(
    val playInfo: Any,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    val apiStage: ApiStage = ApiStage.RELEASE,
    val region: String? = getCurrentRegion(),
    extras: MutableMap<String, Any?> = mutableMapOf()
) : MediaSource2(
    playInfoUri(playInfo),
    playInfo = playInfo,
    title = title,
    description = description,
    coverUrl = coverUrl,
    extras = extras
) {
    /** As PlayInfoLoader2 makes it from a [TextMediaSource]: what its caller gave (of which a source keeps its meta and extras). */
    constructor(playInfo: Any, meta: MediaMetadata?, extras: MutableMap<String, Any?>, options: MediaOptions?,
                attributes: Map<String, Any?>, labels: Set<String>) :
        this(playInfo, meta?.title, meta?.description, meta?.posterUri, extras = extras)

    @JvmOverloads
    fun copyWith(
        playInfo: Any = this.playInfo,
        title: String? = this.title,
        description: String? = this.description,
        coverUrl: String? = this.coverUrl,
        apiStage: ApiStage = this.apiStage,
        region: String? = this.region,
        extras: MutableMap<String, Any?> = this.extras.toMutableMap()
    ): PlayInfoMediaSource {
        // By default extras is a new map copied from this source, so changing the new source's
        // extras leaves the original's untouched.
        return PlayInfoMediaSource(playInfo, title, description, coverUrl, apiStage, region, extras)
    }
}

private fun playInfoUri(playInfo: Any) = "playinfo://" + if (playInfo is PlayInfo) {
    playInfo.meta?.masterVideoId
} else if (playInfo is MPD) {
    playInfo.videoId
} else "und"
