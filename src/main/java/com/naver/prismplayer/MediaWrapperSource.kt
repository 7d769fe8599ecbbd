package com.naver.prismplayer

internal class MediaWrapperSource(val media: MediaItem)
  : MediaSource2(
    id = "media://${media.metadata?.id}",
    playInfo = media,
    title = media.metadata?.title
) {

}
