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
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.util.MimeTypes
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.MediaLoader2
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.exoplayer.cache.getDownloadFile
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * The player's downloads (`AudioDownload`'s target): ExoPlayer's [DownloadManager] with the downloaders of each
 * protocol ([ProtocolDownloaderFactory]: streams into the player's download cache, `OfflineCacheKt`; an audio into its
 * file), run by [AudioDownloadService]; a finished download is played from storage (`OfflineMediaSource`).
 */
object AudioDownloadTarget {
    val context: Context
        get() = Player.config().context()

    /** The service the download requests are sent to ([createServiceClass]), also [downloadService]. */
    val serviceClass: Class<out AudioDownloadService> by lazy(ServiceClassProvider)

    val downloadService: Class<out AudioDownloadService> get() = serviceClass

    fun createServiceClass(): Class<out AudioDownloadService> = AudioDownloadService::class.java

    /** Who hears of the downloads (each told on the main thread), the downloads they were told of, the requirements not met. */
    val listeners = java.util.concurrent.CopyOnWriteArrayList<DownloadListener>()
    val downloads = java.util.concurrent.ConcurrentHashMap<String, Download>()
    val requirementsStatus = java.util.concurrent.atomic.AtomicInteger()

    /** The manager's state: downloading, waiting for its requirements, or idle. */
    enum class DownloadState { IDLE, DOWNLOADING, WAITING }

    private var state = DownloadState.IDLE
    private val main = android.os.Handler(android.os.Looper.getMainLooper())

    /** The download threads' priority ([setPriority]); the default one until set. */
    private var threadPriority = Thread.NORM_PRIORITY

    val downloadManager: DownloadManager by lazy(DownloadManagerProvider)

    /** The manager, its events told to [listeners] (the notifiers of `AudioDownloadTarget.kt`). */
    fun createDownloadManager(): DownloadManager {
        val executor = Executors.newFixedThreadPool(2) { r -> Thread(r, "AudioDownload").also { it.priority = threadPriority } }
        return DownloadManager(
            context,
            DefaultDownloadIndex(getDatabaseProvider(context)),
            ProtocolDownloaderFactory(createCacheDataSourceFactory("", createHttpDataSourceFactory()), executor)
        ).also { it.addListener(managerListener) }
    }

    private val managerListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) =
            (if (downloads.containsKey(download.request.id)) DownloadChangedNotifier(download, finalException) else DownloadAddedNotifier(download))()

        override fun onDownloadRemoved(manager: DownloadManager, download: Download) = DownloadRemovedNotifier(download)()

        override fun onRequirementsStateChanged(manager: DownloadManager, requirements: Requirements, notMetRequirements: Int) =
            RequirementsChangedNotifier(notMetRequirements, requirements)()

        override fun onWaitingForRequirementsChanged(manager: DownloadManager, waitingForRequirements: Boolean) {
            if (waitingForRequirements) WaitingDownloadsNotifier(downloads.toMap())()
            stateChanged(if (waitingForRequirements) DownloadState.WAITING else if (manager.isIdle) DownloadState.IDLE else DownloadState.DOWNLOADING)
        }

        override fun onIdle(manager: DownloadManager) = stateChanged(DownloadState.IDLE)
    }

    private fun stateChanged(state: DownloadState) {
        val last = this.state
        this.state = state
        if (state != last) DownloadsIdleNotifier(state, last)()
    }

    /** The requirements the downloads wait for ([Requirements] flags), set on the manager's (main) thread. */
    fun updateRequirements(requirementsFlags: Int) {
        main.post(RequirementsApplier(requirementsFlags))
    }

    /**
     * Downloads the video [source] as [loader] loads it ([VideoDownloadTask]: its stream of the params' highest
     * resolution, its subtitles and cover); its media id once the request is sent to the download service.
     */
    fun downloadVideoSource(source: MediaSource2, params: VideoDownloadParams, loader: MediaLoader2): Single<String> =
        Single.fromCallable(VideoDownloadTask<String>(params, loader, source)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** An ExoPlayer media item of the stream, under [mediaId], with its Widevine licence address when it is protected. */
    fun MediaStream.createMediaSource(mediaId: String, title: String?): MediaItem = MediaItem.Builder().setUri(uri).setMediaId(mediaId)
        .setMimeType(when (inferDownloadType()) { DownloadProtocol.HLS -> MimeTypes.APPLICATION_M3U8; DownloadProtocol.DASH -> MimeTypes.APPLICATION_MPD; else -> null })
        .setMediaMetadata(com.google.android.exoplayer2.MediaMetadata.Builder().setTitle(title).build())
        .apply { protections?.firstOrNull { it.drmType == DrmType.WIDEVINE }?.let { setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setLicenseUri(it.licenseUrl).build()) } }
        .build()

    /** Prepares [helper] (its tracks read from the stream), waiting for it. */
    fun initializeHelper(helper: DownloadHelper) {
        Single.create(PrepareObservable(helper)).blockingGet()
    }

    /** Each period's tracks at their highest bitrate. */
    fun selectTracks(helper: DownloadHelper) {
        val params = DownloadHelper.getDefaultTrackSelectorParameters(context).buildUpon().setForceHighestSupportedBitrate(true).build()
        for (period in 0 until helper.periodCount) {
            helper.clearTrackSelections(period)
            helper.addTrackSelection(period, params)
        }
    }

    fun downloadCover(id: String, coverUri: Uri): Uri = saveCover(id, coverUri)

    /**
     * The download's [DownloadMeta]: a progressive stream kept in a file of its own (played from it offline), a
     * playlist's or manifest's streams in the download cache; its cover, height, bitrate, subtitles and protocol (a
     * secure HLS archive's when its address is one).
     */
    @Suppress("UNUSED_PARAMETER")
    fun createDownloadMetadata(item: MediaItem, coverImage: Uri, height: Int, params: DownloadParams, size: Long?, bitrate: Int,
                               texts: List<MediaText>?, secureKey: String?): DownloadMeta {
        val uri = item.localConfiguration!!.uri
        val licenseUrl = item.localConfiguration?.drmConfiguration?.licenseUri?.toString()
        val protocol = if (secureKey != null) DownloadProtocol.SHLS else when (item.localConfiguration?.mimeType) {
            MimeTypes.APPLICATION_M3U8 -> DownloadProtocol.HLS
            MimeTypes.APPLICATION_MPD -> DownloadProtocol.DASH
            else -> DownloadProtocol.PROGRESSIVE
        }
        // a clear (or Widevine) file's place: <uuid> under the download folder
        val file = if (protocol == DownloadProtocol.PROGRESSIVE) getDownloadFile(context, DrmType.WIDEVINE, item.mediaId) else null
        return DownloadMeta(uri, file, item.mediaMetadata.title?.toString(), coverImage, bitrate * 1000,
            licenseUrl?.let { listOf(ContentProtection(DrmType.WIDEVINE, it)) }, protocol, height, texts)
    }

    /** The request with the offline licence of its Widevine-protected tracks (its key set), fetched from its meta's licence address. */
    @Suppress("UNUSED_PARAMETER")
    fun encryptRequest(helper: DownloadHelper, request: DownloadRequest, bitrate: Int): DownloadRequest {
        val licenseUrl = DownloadMeta.fromByteArray(request.data).protections?.firstOrNull()?.licenseUrl ?: return request
        val format = (0 until helper.periodCount).flatMap { p -> (0 until helper.mappedTrackInfo(p).rendererCount).flatMap { r -> helper.getTrackSelections(p, r) } }
            .flatMap { s -> (0 until s.length()).map { s.getFormat(it) } }.firstOrNull { it.drmInitData != null } ?: return request
        val keySetId = OfflineLicenseHelper.newWidevineInstance(licenseUrl, createHttpDataSourceFactory(), DrmSessionEventListener.EventDispatcher())
            .downloadLicense(format)
        return request.copyWithKeySetId(keySetId)
    }

    private fun DownloadHelper.mappedTrackInfo(period: Int) = getMappedTrackInfo(period)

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
