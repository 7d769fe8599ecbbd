package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.VideoTrack2

/**
 * One stream of a media: where it is and the track it carries.
 */
class MediaStream(
    val uri: Uri,
    val track: VideoTrack2? = null,
    // What the play info says of a stream besides (PlayInfoKt): the secure stream's parameters, the
    // CDN it comes from, its protections, its download address and whether it plays as it is.
    val authInfo: Map<String, String>? = null,
    val sourceFrom: String? = null,
    val protections: List<ContentProtection>? = null,
    val downloadUri: Uri = Uri.EMPTY,
    val isHeader: Boolean = false
) {
    fun copy(track: VideoTrack2? = this.track) =
        MediaStream(uri, track, authInfo, sourceFrom, protections, downloadUri, isHeader)
}
