/*
 * Resolves a LiveSource into a MediaItem by loading the manifest of media built from its play info
 * and API stage.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.mediaOf
import io.reactivex.Single

class LiveResolver : MediaLoader2 {

  override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
    return when (source) {
      is LiveSource -> {
        loadManifest(mediaOf(source.playInfo, apiStage = source.apiStage))
      }
      else -> {
        MediaLoader2.unsupported()
      }
    }
  }
}
