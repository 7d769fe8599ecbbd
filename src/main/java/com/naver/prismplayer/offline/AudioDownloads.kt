package com.naver.prismplayer.offline

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.naver.exoplayer.cache.createCacheDataSourceFactory
import com.naver.exoplayer.cache.getCoverFile
import com.naver.exoplayer.cache.getDatabaseProvider
import com.naver.prismplayer.offline.downloader.ProtocolDownloaderFactory
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.upstream.createHttpDataSourceFactory
import java.net.URL
import java.util.concurrent.Executors

/**
 * The player's downloads (`AudioDownload`'s target): ExoPlayer's [DownloadManager] with the downloaders of each
 * protocol ([ProtocolDownloaderFactory]: streams into the player's download cache, `OfflineCacheKt`; an audio into its
 * file), run by [AudioDownloadService]; a finished download is played from storage (`OfflineMediaSource`).
 */
object AudioDownloadTarget {
    val context: Context
        get() = Player.config().context()

    /** The service the download requests are sent to. */
    val serviceClass: Class<out AudioDownloadService> = AudioDownloadService::class.java

    /** The download threads' priority ([setPriority]); the default one until set. */
    private var threadPriority = Thread.NORM_PRIORITY

    val downloadManager: DownloadManager by lazy {
        val executor = Executors.newFixedThreadPool(2) { r -> Thread(r, "AudioDownload").also { it.priority = threadPriority } }
        DownloadManager(
            context,
            DefaultDownloadIndex(getDatabaseProvider(context)),
            ProtocolDownloaderFactory(createCacheDataSourceFactory("", createHttpDataSourceFactory()), executor)
        )
    }

    /** The download with [id], if there is one. */
    fun download(id: String): Download? = downloadManager.downloadIndex.getDownload(id)

    fun setPriority(priority: Int) {
        threadPriority = priority.coerceIn(Thread.MIN_PRIORITY, Thread.MAX_PRIORITY)
    }

    /** The cover at [coverUri] saved beside the downloads under [id]; its file's address, or [coverUri] when it cannot be had. */
    fun saveCover(id: String, coverUri: Uri): Uri {
        if (coverUri == Uri.EMPTY) return coverUri
        return runCatching {
            val file = getCoverFile(context, id)
            URL(coverUri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            Uri.fromFile(file)
        }.getOrDefault(coverUri)
    }
}

/** The service that runs the player's downloads ([AudioDownloadTarget.downloadManager]), without a notification of its own. */
open class AudioDownloadService : DownloadService(FOREGROUND_NOTIFICATION_ID_NONE) {
    override fun getDownloadManager(): DownloadManager = AudioDownloadTarget.downloadManager

    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int) =
        throw UnsupportedOperationException("no foreground notification")
}
