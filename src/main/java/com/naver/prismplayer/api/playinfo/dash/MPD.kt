package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaLoader2
import io.reactivex.Single

/**
 * A DASH play info (an MPD document with the video's id). Its parser and mapping (MPDParser,
 * MPDUtil's media) exist nowhere in the tree: a play info of this kind does not load.
 */
class MPD(val videoId: String?)

object MPDUtil {
    fun loadMedia(mpd: MPD, apiStage: ApiStage.Stage, region: String?): Single<MediaItem> = MediaLoader2.unsupported()
}
