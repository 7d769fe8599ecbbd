/*
 * Turns a LocalSource into a Media from its tracks, dimension, initial position and metadata; any
 * other source fails.
 */
package com.naver.prismplayer

import android.net.Uri
import io.reactivex.Single

class MediaSourceLoader : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<Media> {
        if (source !is LocalSource) {
            return MediaLoader2.failure()
        }

        val initialPos = getInitialPosition(source)
        val tracks = source.tracks.toList()
        val dimension = getMediaDimension(source)

        // The source name fills both of the first two metadata fields, and realtimeVideo is set
        // only for live sources.
        val metadata = MediaMetadata(
            source.name,
            source.name,
            subtitle = source.subtitle,
            thumbnail = source.thumbnail,
            realtimeVideo = isLive(source) && source.isRealtime
        )

        val url = source.url
        // A null or empty url leaves the uri null.
        val uri = if (url != null && url.isNotEmpty()) {
            Uri.parse(source.url)
        } else {
            null
        }

        val media = Media(
            streams = tracks,
            mediaExtras = MediaExtras(uri = uri),
            isLive = isLive(source),
            metadata = metadata,
            dimension = dimension,
            initialPosition = initialPos
        )

        // Live media still needs its manifest loaded before it is emitted; other media is emitted
        // as built.
        return if (isLive(source)) {
            media.loadManifest()
        } else {
            Single.just(media)
        }
    }
}
