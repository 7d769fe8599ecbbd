/*
 * Turns an OfflineMediaSource into a MediaItem. The item has one stream: the downloaded file if
 * one is recorded, otherwise the source URI. When a base source is present, its loader fetches the
 * full media, and the downloaded extras are merged on top. If that load fails, the offline-only
 * item is used instead.
 */
package com.naver.prismplayer

import androidx.core.net.toFile
import com.naver.prismplayer.offline.DownloadProtocol
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.utils.parseUri
import com.naver.prismplayer.utils.singleStreamSet
import com.naver.prismplayer.utils.toUri
import io.reactivex.Single

class DownloadSourceLoader : MediaLoader2 {
    companion object {
        private const val TAG = "DownloadSourceLoader"
    }

    private fun createOfflineMedia(offline: OfflineMediaSource): MediaItem {
        val downloadMeta = offline.downloadMeta
        // With no download metadata, quality is 0, so the fallback VideoTrack2 gets height 0.
        val quality = downloadMeta?.quality ?: 0
        val uri = downloadMeta?.file?.toUri() ?: offline.uri.parseUri()
        // Only AUDIO_CLOUD downloads get an AudioTrack, with bitrate -1 when it is unknown. Every
        // other protocol, including missing metadata, gets a VideoTrack2.
        val stream: MediaStream = when (downloadMeta?.protocol) {
            DownloadProtocol.AUDIO_CLOUD -> {
                MediaStream(uri,
                    track = AudioTrack(offline.id, downloadMeta?.bitrate ?: -1))
            }
            else -> {
                MediaStream(uri,
                    track = VideoTrack2(offline.id, height = quality))
            }
        }
        val altTextTracks = downloadMeta?.customOptions
        return MediaItem(
            streams = singleStreamSet(stream),
            mediaTexts = downloadMeta?.textTracks,
            metadata = MediaMetadata(
                contentId = offline.id,
                mediaId = offline.id,
                title = offline.title
            ),
            mediaExtras = MediaExtras(context = downloadMeta?.contextUri),
            dimension = MediaDimension()
        )
    }

    private fun mergeMedia(baseMedia: MediaItem, offlineMedia: MediaItem): MediaItem {
        // Equal items mean the base load failed and onErrorReturn substituted offlineMedia, so
        // there is nothing to merge.
        if (baseMedia == offlineMedia) {
            return baseMedia
        }
        // The base item supplies the metadata and stream. The offline item contributes its extras.
        return baseMedia.newBuilder()
            .extras(offlineMedia.extras)
            .apply {
                val downloadedUri = offlineMedia.mediaExtras?.context
                if (downloadedUri != null) {
                    // The base mediaExtras are rewritten with the downloaded URI only when it is a
                    // file: URI whose file still exists. A deleted download therefore leaves the
                    // base extras untouched.
                    if (downloadedUri.scheme == "file"
                        && downloadedUri.toFile().exists()) {
                        // offline 된 스트림중, 파일 URI라면 즉시 사용.
                        extras((baseMedia.mediaExtras ?: MediaExtras()).copy(downloadedUri))
                    }
                }
            }.build()
    }

    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (source !is OfflineMediaSource) {
            return MediaLoader2.LoaderErrors.error("'${source.javaClass.simpleName}' is not supported. Use 'DownloadSource' only.")
        }

        val offlineMedia = createOfflineMedia(source)
        val baseSource = source.baseSource
        return if (baseSource != null) {
            // onlyUpdateMetadata is forced to false so the base loader returns full media to merge
            // into.
            source.baseLoader
                .load(baseSource, param.copy(onlyUpdateMetadata = false))
                .onErrorReturn { offlineMedia }
                .map { baseMedia -> mergeMedia(baseMedia, offlineMedia) }
        } else {
            Single.just(offlineMedia)
        }
    }
}
