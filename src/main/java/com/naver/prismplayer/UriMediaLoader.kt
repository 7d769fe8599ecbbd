/*
 * Turns a source whose URI type is recognized into a media item with one stream, returned at once
 * as a Single. Other sources get MediaLoader2.unsupported().
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.utils.singleStreamSet
import io.reactivex.Single

class UriMediaLoader : MediaLoader2 {

    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (SourceType.fromString(source.uri) == SourceType.UNKNOWN) {
            return MediaLoader2.unsupported()
        }

        val uri = Uri.parse(source.uri)

        val streams = singleStreamSet(
            MediaStream(
                uri,
                VideoTrack2(source.id)
            )
        )

        val metadata = MediaMetadata(source.id, source.id, title = source.title ?: uri.lastPathSegment ?: "")

        return Single.just(MediaItem(streams = streams, metadata = metadata, isLive = source.isLive))
    }
}
