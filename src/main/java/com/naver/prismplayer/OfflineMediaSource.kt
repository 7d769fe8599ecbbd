/*
 * Wraps an ExoPlayer MediaItem as a MediaSource2 for offline playback. The media id serves as the
 * id and as the fallback URL when the item has no URI. An optional DownloadMeta is passed as
 * playInfo and supplies the title, which otherwise comes from the item's metadata.
 */
package com.naver.prismplayer

import com.google.android.exoplayer2.MediaItem
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.Player

class OfflineMediaSource(
    mediaItem: MediaItem,
    downloadMeta: DownloadMeta? = null,
    val baseSource: MediaSource2? = null,
    val baseLoader: MediaLoader2 = Player.factory().mediaLoader(),
) : MediaSource2(
    mediaItem.mediaId,
    mediaItem.localConfiguration?.uri?.toString() ?: mediaItem.mediaId,
    playInfo = downloadMeta ?: mediaItem.mediaId,
    title = downloadMeta?.title ?: mediaItem.mediaMetadata.title?.toString()
) {
    /**
     * Casts the base class's tag and yields null whenever that tag is not a DownloadMeta.
     */
    val downloadMeta: DownloadMeta?
        get() = tag as? DownloadMeta
}
