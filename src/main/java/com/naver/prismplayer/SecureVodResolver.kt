/*
 * Turns a SecureVodSource into a single-stream MediaItem marked secure. The source's URI becomes
 * the stream, and its id and height become a video track. Its license URL becomes a SECURE_VOD
 * content protection.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.utils.singleStreamSet
import io.reactivex.Single

class SecureVodResolver : MediaLoader2 {

  override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
    return when (source) {
      is SecureVodSource -> {
        val uri = Uri.parse(source.uri)
        // The track id reuses the source id, so the track and the metadata share one id.
        val videoTrack = VideoTrack2(
            id = source.id,
            height = source.height,
        )

        // This is a one-element list, so the stream carries exactly one protection entry, licensed
        // from the source's URL.
        val drmInfo = listOf(
            ContentProtection(
                drmType = DrmType.SECURE_VOD,
                licenseUrl = source.licenseUrl
            )
        )
        val mediaTracks = singleStreamSet(
            MediaStream(
                uri = uri,
                track = videoTrack,
                contentProtections = drmInfo
            )
        )
        // The metadata title and poster URI are the source's own.
        Single.just(
            MediaItem(
                streams = mediaTracks,
                metadata = MediaMetadata(
                    id = source.id,
                    title = source.title,
                    posterUri = source.posterUri,
                ),
                options = MediaOptions(secure = true)
            )
        )
      }
      else -> {
        // Any other source type gets MediaLoader2.unsupportedSource() instead of an item.
        MediaLoader2.unsupportedSource()
      }
    }
  }
}
