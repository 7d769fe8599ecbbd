package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.contentId
import com.naver.prismplayer.utils.getCurrentRegion

/**
 * The id comes from liveId when it is non-null, and from getContentId() otherwise.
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
  /**
   * Builds a new LiveSource from the given values, so this object is not changed. Any parameter
   * left out keeps this instance's value.
   */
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
