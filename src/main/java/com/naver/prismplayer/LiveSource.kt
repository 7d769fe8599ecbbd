/*
 * Describes a live stream from a Live.PlayInfo, with optional title, description, cover image, API
 * stage and region, for LiveResolver to turn into a playable item.
 */
package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.contentId
import com.naver.prismplayer.utils.getCurrentRegion

/**
 * The id is the meta's liveId, or its contentId when liveId is null. The region defaults to the
 * current region, read once when the source is built.
 */
class LiveSource(
    val playInfo: Live.PlayInfo,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    val apiStage: ApiStage = ApiStage.RELEASE,
    val region: String? = getCurrentRegion()
) : MediaSource2(
    id = playInfo.meta.liveId ?: playInfo.meta.contentId,
    playInfo = playInfo,
    posterUri = coverUrl,
    title = title,
    description = description,
) {
  /** As PlayInfoLoader2 makes it from a [TextMediaSource]: what its caller gave (of which a source keeps its meta). */
  constructor(playInfo: Live.PlayInfo, meta: MediaMetadata?, extras: MutableMap<String, Any?>, options: MediaOptions?,
              attributes: Map<String, Any?>, labels: Set<String>) :
      this(playInfo, meta?.title, meta?.description, meta?.posterUri)
  @JvmOverloads
  fun copy(
      playInfo: Live.PlayInfo = this.playInfo,
      title: String? = this.title,
      description: String? = this.description,
      coverUrl: String? = this.posterUri,
      apiStage: ApiStage = this.apiStage,
      region: String? = this.region
  ): LiveSource = LiveSource(playInfo, title, description, coverUrl, apiStage, region)
}
