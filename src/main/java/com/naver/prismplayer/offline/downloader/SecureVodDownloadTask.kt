/*
 * Wraps a secure-VOD media item as an ExoPlayer Downloader by building one ActionItem at
 * construction; download, cancel and remove are forwarded to it.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Downloader
import com.naver.exoplayer.cache.getDownloadFile
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.security.parseSecureHlsDownloadUri
import com.naver.prismplayer.utils.parseUri

internal class SecureVodDownloadTask(mediaItem: MediaItem, downloadMeta: DownloadMeta) : Downloader {
    private val downloader: ActionItem

    init {
        val secureUri = mediaItem.localConfiguration?.uri?.parseSecureHlsDownloadUri()
        val url = secureUri?.first
        // With no item URI or no secure pair, Uri.EMPTY is used rather than failing construction.
        val mediaUri = url?.let { parseUri(it) } ?: Uri.EMPTY
        // A file in the meta wins; otherwise one is derived from the media id under SECURE_VOD.
        val downloadFile = downloadMeta.file
            ?: getDownloadFile(Player.application, DrmType.SECURE_VOD, mediaItem.mediaId)
        // The name from the secure URI takes precedence over the meta name.
        val name = secureUri?.second ?: downloadMeta.name
        downloader = ActionItem(mediaUri, downloadFile, name)
    }

    override fun download(listener: Downloader.ProgressListener?) {
        downloader.download(listener)
    }

    override fun cancel() {
        downloader.cancel()
    }

    override fun remove() {
        downloader.remove()
    }
}
