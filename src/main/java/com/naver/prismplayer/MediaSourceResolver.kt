/*
 * Builds a MediaItem from a CacheSource by wrapping one audio or video stream with its protection,
 * position, metadata and URI, then optionally loading its manifest before emitting it.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.createAudioStream
import com.naver.prismplayer.utils.createVideoStream
import com.naver.prismplayer.utils.singleStreamSet
import io.reactivex.Single

/**
 * [CacheSource] 를 [MediaItem] 으로 변환하는 [MediaLoader2] 구현
 *
 */
class MediaSourceResolver : MediaLoader2 {
    override fun load(source: MediaSource2, param: LoadParam2): Single<MediaItem> {
        if (source !is CacheSource) return MediaLoader2.unsupported()
        // A missing content protection gives a null list rather than an empty one.
        val protections = source.contentProtection()?.let { listOf(it) }
        // Audio-only streams get no resolution; in both branches the stream id serves as the URL.
        val streamInfo = if (source.isAudioOnly()) {
            createAudioStream(
                url = source.streamId(),
                contentProtections = protections
            )
        } else {
            createVideoStream(
                url = source.streamId(),
                resolution = source.resolution,
                contentProtections = protections
            )
        }
        // Metadata is marked protected only for live sources, and a null or empty URI string
        // leaves the URI null instead of parsing it.
        val result = MediaItem(
            streams = singleStreamSet(streamInfo),
            initialPosition = source.initialPosition,
            dimension = source.mediaDimension,
            isLive = source.isLive,
            metadata = MediaMetadata(title = source.name(),
                series = source.name(),
                description = source.description(),
                category = source.label(),
                protected = source.isLive && source.isProtected()),
            mediaExtras = MediaExtras(
                uri = source.uriString()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { Uri.parse(it) }))
        // The manifest is loaded when the item reports one or the source requires it; otherwise
        // the item is emitted unchanged.
        return if (result.hasManifest() || source.isManifestRequired()) {
            result.loadManifest()
        } else {
            Single.just(result)
        }
    }
}
