package com.naver.prismplayer.offline.downloader

import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.naver.exoplayer.cache.getDownloadFile
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.DownloadProtocol
import com.naver.prismplayer.player.Player
import java.util.concurrent.Executor

/**
 * The downloader of a request by its [DownloadMeta]'s protocol: ExoPlayer's own for a DASH, HLS or progressive stream
 * (into the download cache), a file download ([ActionItem]) into the meta's file for a progressive stream with a file of
 * its own (a video's), an audio platform's file and an NCG file, [SecureVodDownloadTask] for a secure HLS archive. A request without a meta is ExoPlayer's.
 */
internal class ProtocolDownloaderFactory(cacheFactory: CacheDataSource.Factory, executor: Executor) : DownloaderFactory {
    private val streams = DefaultDownloaderFactory(cacheFactory, executor)

    override fun createDownloader(request: DownloadRequest): Downloader {
        val meta = request.data.takeIf { it.isNotEmpty() }?.let { DownloadMeta.fromByteArray(it) }
            ?: return streams.createDownloader(request)
        return when (meta.protocol) {
            DownloadProtocol.DASH, DownloadProtocol.HLS -> streams.createDownloader(request)
            DownloadProtocol.PROGRESSIVE -> if (meta.file == null) streams.createDownloader(request) else fileDownloader(request, meta)
            DownloadProtocol.AUDIO_CLOUD, DownloadProtocol.NCG -> fileDownloader(request, meta)
            DownloadProtocol.SHLS -> SecureVodDownloadTask(request.toMediaItem(), meta)
        }
    }

    /** A file download into the meta's file (a video's own file, an audio's, an NCG file). */
    private fun fileDownloader(request: DownloadRequest, meta: DownloadMeta): Downloader {
        val file = meta.file ?: getDownloadFile(Player.application, DrmType.NCG, request.id)
        val item = ActionItem(request.uri, file, meta.title)
        return object : Downloader {
            override fun download(progressListener: Downloader.ProgressListener?) = item.download(progressListener)
            override fun cancel() = item.cancel()
            override fun remove() = item.remove()
        }
    }
}
