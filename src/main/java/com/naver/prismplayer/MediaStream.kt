package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.VideoTrack2

/**
 * One stream of a media: where it is and the track it carries.
 */
class MediaStream(
    val uri: Uri,
    val track: VideoTrack2? = null
)
