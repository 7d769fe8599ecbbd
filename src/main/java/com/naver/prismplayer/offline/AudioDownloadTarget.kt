/*
 * Builds offline video download requests and relays download-manager events to listeners through
 * the shared AudioDownloadTarget object. VideoDownloadTask loads the media, saves subtitle files
 * locally, picks a stream, prepares a DownloadHelper and builds a request with metadata and
 * optional encryption, then hands it to the download service. The notifier classes are callbacks
 * that update AudioDownloadTarget's downloads map or requirements status and then call every
 * registered listener. The provider objects hand creation of the service class and download
 * manager to AudioDownloadTarget, and PrepareObservable turns the helper's prepare callback into
 * an RxJava Single.
 */
package com.naver.prismplayer.offline

import android.net.Uri
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Requirements
import com.naver.exoplayer.cache.getRemoteUriFile
import com.naver.prismplayer.MediaLoader2
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.offline.downloader.SubtitleDownloader
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.VideoQualitySelector
import com.naver.prismplayer.player.exocompat.ExtendedRenderersFactory
import com.naver.prismplayer.player.exocompat.FeatureDecoderSelector
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.player.upstream.createHttpDataSourceFactory
import com.naver.prismplayer.security.parseSecureHlsDownloadUri
import com.naver.prismplayer.utils.toUri
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Runs as a Callable, blocking the calling thread while it loads the media and prepares the
 * helper.
 */
internal class VideoDownloadTask<V>(
    private val params: DownloadParams,
    private val loader: MediaLoader2,
    private val source: MediaSource2
) : Callable<String> {
    /**
     * Returns the media id of the queued download; throws when params are not VideoDownloadParams
     * or when the media is an ad, live, or has no media id.
     */
    override fun call(): String? {
        // Flags are only applied when positive, and this runs before the params type check, so
        // they take effect even if the task then throws.
        if (params.requirementsFlags > 0) {
            AudioDownloadTarget.updateRequirements(params.requirementsFlags)
        }

        if (params !is VideoDownloadParams) {
            throw IllegalStateException("'params' must be 'VideoDownloadParams'.")
        }

        // blockingGet waits on the loader's Single and rethrows its error, ending the task before
        // anything is queued.
        val media = loader.load(source).blockingGet()
        val mediaId = media.metadata?.mediaId.takeUnless { media.isAd || media.isLive } ?: throw IllegalArgumentException("Failed to get mediaId from Media. id: ${media.metadata?.mediaId}, isAd: ${media.isAd}, isLive: ${media.isLive}")

        // download subtitles
        val texts: List<MediaText>? = media.texts
            ?.map { text ->
                text.uri
                    ?.let { subtitleUri ->
                        val file = getRemoteUriFile(AudioDownloadTarget.context, mediaId, subtitleUri)
                        // Each subtitle file's location comes from the media id and the subtitle
                        // URI, so the same subtitle for the same media maps to the same file.
                        val subtitleDownloader = SubtitleDownloader(subtitleUri, file)
                        runCatching {
                            // Any earlier file is removed before downloading again, so a retry
                            // does not reuse a partial file.
                            subtitleDownloader.remove()
                            subtitleDownloader.start(null)
                        }.exceptionOrNull()
                            ?.let {
                                // on failure the original text entry is kept
                                Logger.error("DownloadManager", "Failed to download subtitles.", it)
                                text
                            }
                            ?: text.copy(uri = file.toUri())

                    } ?: text
            }


        // ** make downloadHelper
        val streams = media.tracks.firstOrNull()?.streams.orEmpty()
        // Chooses among the first track's streams, limited by params.maxResolution; an absent
        // track gives an empty list.
        val currentStream = VideoQualitySelector.select(
            streams,
            params.maxResolution,
            VideoQualitySelector.Mode.DEFAULT_HIGH
        )

        val cacheDataSourceFactory = createHttpDataSourceFactory(Player.config.userAgent)
        val trackQuality = currentStream.quality as? VideoTrack2
        // Height is 0 when the chosen quality is not a VideoTrack2, and that 0 is what ends up in
        // the download metadata.
        val trackHeight = trackQuality?.height ?: 0
        // with(AudioDownloadTarget) puts that object's createMediaSource extension in scope for
        // the stream.
        val mediaSource = with(AudioDownloadTarget) {
            currentStream.createMediaSource(mediaId, media.metadata?.title)
        }

        val helper = DownloadHelper.forMediaItem(
            AudioDownloadTarget.context,
            mediaSource,
            ExtendedRenderersFactory(AudioDownloadTarget.context).apply {
                // Decoder choice follows the current playback feature status, so track inspection
                // uses the same decoder rules.
                setMediaCodecSelector(FeatureDecoderSelector(
                    PlaybackFeature.currentFeatureStatus))
            },
            cacheDataSourceFactory
        )

        // the helper is released once, also when preparing or building the request fails
        lateinit var request: DownloadRequest
        try {
            // The helper must be initialized before tracks are selected and before a request is
            // built from it.
            AudioDownloadTarget.initializeHelper(helper)
            AudioDownloadTarget.selectTracks(helper)
            // setup downloadHelper
            val coverImage = if (params.downloadCover)
                // With downloadCover set, the URI returned by downloadCover is stored; otherwise
                // the remote cover URI, or Uri.EMPTY when there is none.
                AudioDownloadTarget.downloadCover(mediaId, media.mediaResource.coverImage ?: Uri.EMPTY)
            else media.mediaResource.coverImage ?: Uri.EMPTY

            // The metadata is serialized to bytes and carried as the request's data, keyed by the
            // media id.
            request = helper.getDownloadRequest(
                mediaId,
                AudioDownloadTarget.createDownloadMetadata(
                    mediaSource,
                    coverImage,
                    trackHeight,
                    params,
                    currentStream.size,
                    currentStream.bitrate,
                    texts,
                    currentStream.uri.parseSecureHlsDownloadUri().second as String?
                ).toByteArray()
            )

            if (params.isEncrypted) {
                // Encryption returns a new request that replaces the unencrypted one.
                request = AudioDownloadTarget.encryptRequest(helper, request, currentStream.bitrate)
            }
        } catch (e: Throwable) {
            // Release on failure and rethrow, so the helper is freed whether or not the request is
            // built.
            helper.release()
            throw e
        }

        // The helper is no longer needed once the request exists, so it is released before the
        // download is sent.
        helper.release()
        val downloadServiceClass = AudioDownloadTarget.downloadService
        // The final true asks DownloadService to start in the foreground.
        DownloadService.sendAddDownload(AudioDownloadTarget.context, downloadServiceClass, request, true)
        // Always true at this point, since ad and live media already threw above.
        return if (!media.isAd && !media.isLive)
            media.metadata?.mediaId
        else null
    }
}

internal class DownloadChangedNotifier(
    private val download: Download,
    private val error: Exception?
) : () -> Unit {
    override operator fun invoke() {
        // The shared map is updated before listeners run, so a listener reading it sees this
        // download.
        AudioDownloadTarget.downloads.put(download.request.id, download)
        AudioDownloadTarget.listeners.forEach { it.onDownloadChanged(download, error) }
    }
}

internal class DownloadAddedNotifier(
    private val download: Download
) : () -> Unit {
    override operator fun invoke() {
        AudioDownloadTarget.downloads.put(download.request.id, download)
        AudioDownloadTarget.listeners.forEach { it.onDownloadAdded(download) }
    }
}

internal class DownloadRemovedNotifier(
    private val download: Download
) : () -> Unit {
    operator override fun invoke() {
        // The entry is dropped before listeners are told, matching the order of the add and change
        // notifiers.
        AudioDownloadTarget.downloads.remove(download.request.id)
        AudioDownloadTarget.listeners.forEach { it.onDownloadRemoved(download) }
    }
}

internal class WaitingDownloadsNotifier(
    private val downloads: Map<String, Download>
) : () -> Unit {
    operator override fun invoke() {
        // Only forwards the given map; the shared downloads map is left unchanged.
        AudioDownloadTarget.listeners.forEach { it.onWaitingDownloads(downloads) }
    }
}

internal class RequirementsChangedNotifier(
    private val requirementsFlags: Int,
    private val requirements: Requirements
) : () -> Unit {
    operator override fun invoke() {
        // The stored status is set first so listeners reading it see the new flags.
        AudioDownloadTarget.requirementsStatus.set(requirementsFlags)
        AudioDownloadTarget.listeners.forEach { it.onRequirementsChanged(requirements, requirementsFlags) }
    }
}

internal class DownloadsIdleNotifier(
    private val state: AudioDownloadTarget.DownloadState,
    private val lastState: AudioDownloadTarget.DownloadState
) : () -> Unit {
    operator override fun invoke() {
        AudioDownloadTarget.listeners.forEach { it.onDownloadsIdle(state, lastState) }
    }
}

internal class RequirementsApplier(
    private val requirementsFlags: Int
) : () -> Unit {
    operator override fun invoke() {
        // A new Requirements is built from the flags and applied to the shared download manager.
        AudioDownloadTarget.downloadManager.setRequirements(Requirements(requirementsFlags))
    }
}

internal object ServiceClassProvider : () -> Class<out AudioDownloadService> {
    override fun invoke(): Class<out AudioDownloadService> {
        // Delays choosing the service class until it is first asked for.
        return AudioDownloadTarget.createServiceClass()
    }
}

internal object DownloadManagerProvider : () -> DownloadManager {
    override fun invoke(): DownloadManager {
        // Delays creating the download manager until it is first asked for.
        return AudioDownloadTarget.createDownloadManager()
    }
}

internal class PrepareObservable(private val helper: DownloadHelper) :
    SingleOnSubscribe<Unit> {
    override fun subscribe(emitter: SingleEmitter<Unit>) {
        val listener = PrepareListener(emitter)
        // Preparation starts on subscribe, and its result reaches the Single only through the
        // listener.
        helper.prepare(listener)
    }

    class PrepareListener(private val emitter: SingleEmitter<Unit>) :
        DownloadHelper.Callback {
        override fun onPrepared(helper: DownloadHelper) {
            // The emitter is checked so a result arriving after the subscriber has disposed is
            // dropped.
            if (!emitter.isDisposed) {
                emitter.onSuccess(Unit)
            }
        }

        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            if (!emitter.isDisposed) {
                // Prepare failures arrive as IOException and become the Single's error.
                emitter.onError(e)
            }
        }
    }
}
