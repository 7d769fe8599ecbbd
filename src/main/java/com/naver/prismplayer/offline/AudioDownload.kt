/*
 * Turns an audio source into a queued offline download and emits the audio id it was stored under.
 * Both current entry points funnel into downloadFromAudioId: it resolves a token, parses it into a
 * manifest, and builds a DownloadMeta from the manifest (URL, cache key, cover, bitrate, DRM). It
 * then sends a DownloadRequest to the target's download service. Priority is applied to the target
 * before any network work. The deprecated overload does the same with the older manifest API,
 * synchronously inside a callable.
 */
package com.naver.prismplayer.offline

import android.net.Uri
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.naver.exoplayer.cache.getAudioFile
import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.AudioTokenSource
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.newPrismPlayerException
import com.naver.prismplayer.utils.observeOnIo
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.takeIfNotEmpty
import com.naver.prismplayer.utils.toUri
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * Either audioId or downloadToken must be non-empty; a non-empty downloadToken wins and skips the
 * token request entirely.
 */
private fun downloadFromAudioId(
        contentItem: AudioDownloadTarget,
        audioId: String? = null,
        title: String?,
        coverUrl: String?,
        apiStage: ApiStage,
        params: OfflineAudioParams,
        downloadToken: String? = null
): Single<String> {
    // Zero or negative priorities leave the target's current priority untouched.
    if (params.priority > 0) {
        contentItem.setPriority(params.priority)
    }

    val source = when {
        !downloadToken.isNullOrEmpty() -> Single.just<String>(downloadToken)
        // This throws while the Single is being built, not as an error emitted by it, so callers
        // calling this directly see it synchronously.
        audioId.isNullOrEmpty() -> throw PlayerErrorCode.Playback.Load.INVALID_PARAMETER.newPrismPlayerException("'audioId' or 'downloadToken' required.")
        else -> AudioCloud2.requestToken(audioId, params, apiStage)
    }

    // Parsing and building run on the IO scheduler; the manifest audio id, not the caller's
    // audioId, becomes the download id and cache key.
    return source.observeOnIo()
            .map(AudioCloud2::parseToken)
            .map { manifest ->
                val downloadUri = manifest.audioInfo?.url?.toUri() ?: Uri.EMPTY
                // A missing audioInfo or url collapses to Uri.EMPTY, so both cases end in this
                // error, which the Single emits.
                if (downloadUri == Uri.EMPTY) {
                    error("Failed to get download uri.")
                }

                val manifestAudioId = manifest.audioInfo?.audioId
                if (manifestAudioId.isNullOrEmpty()) {
                    error("'audioId' must not be empty.")
                }

                val customCacheKey = getAudioFile(contentItem.context, manifestAudioId)
                val downloadTitle = title?.takeIfNotEmpty()

                // With downloadCover, the cover is saved locally under the audio id and the
                // returned uri is stored; otherwise the remote cover URL is kept as is.
                val downloadCoverUri = if (params.downloadCover) {
                    val coverUri = coverUrl?.toUri() ?: Uri.EMPTY
                    contentItem.saveCover(manifestAudioId, coverUri)
                } else {
                    coverUrl?.toUri() ?: Uri.EMPTY
                }

                // kbps is converted to bits per second, e.g. 128 becomes 128000; -1 marks an
                // unknown bitrate.
                val bits = manifest.audioInfo?.kbps?.let { bitrate ->
                    bitrate.toInt() * 1000
                } ?: -1

                val drmInfo = manifest.drmInfo
                val drm = DrmType.from(drmInfo?.drmType)
                // Only WIDEVINE and NCG carry a license URL and token; any other type stores no
                // protections.
                val protections = when (drm) {
                    DrmType.WIDEVINE,
                    DrmType.NCG -> listOf(
                            ContentProtection(
                                    drmType = drm,
                                    licenseUrl = drmInfo?.licenseUrl,
                                    authInfo = drmInfo?.licenseToken
                            )
                    )
                    else -> null
                }

                val downloadProtocol = DownloadProtocol.AUDIO_CLOUD

                val downloadMeta = DownloadMeta(
                        manifestUri = downloadUri,
                        customCacheKey = customCacheKey,
                        title = downloadTitle,
                        coverUri = downloadCoverUri,
                        bits = bits,
                        protections = protections,
                        protocol = downloadProtocol
                )
                // Reusing the same id for an audio file already queued targets that existing
                // download entry rather than adding a second one.
                val request = DownloadRequest.Builder(manifestAudioId, downloadUri)
                        .setData(downloadMeta.toByteArray())
                        .build()
                // Hand the request over to the download service.
                DownloadService.sendAddDownload(contentItem.context, contentItem.serviceClass, request, true)
                // The id reaches the subscriber on the UI thread via observeOnUi below.
                return@map manifestAudioId
            }
            .observeOnUi()
}

fun AudioDownloadTarget.downloadAudioSource(source: AudioSource, params: OfflineAudioParams): Single<String> {
    return downloadFromAudioId(this, source.id, source.name, source.coverUrl, source.apiStage, params)
}

@Suppress("DEPRECATION")
@Deprecated(message = "AudioCloud 2.0 사용.")
fun AudioDownloadTarget.downloadAudioSource(source: AudioSource, params: AudioManifestParams): Single<String> {
    // Everything runs on the subscribing thread, and blockingGet stalls it until the manifest
    // arrives; no scheduler is applied here.
    return Single.fromCallable(object : Callable<String> {
        override fun call(): String {
            if (params.priority > 0) {
                setPriority(params.priority)
            }

            val manifest = requestAudioManifest(
                    source.id,
                    params.quality,
                    params.codec,
                    source.extras,
                    urlExpirationTime = params.urlExpirationTime,
                    download = true,
                    drm = source.hlsDrm
            ).blockingGet()
            // hlsDrm selects the DRM CDN URL; otherwise the progressive URL is used.
            val downloadUri = if (source.hlsDrm) {
                manifest.result?.drm?.cdnUrl?.toUri() ?: Uri.EMPTY
            } else {
                manifest.result?.progressive?.url?.toUri() ?: Uri.EMPTY
            }

            // Unlike the current path, no bitrate is recorded, so DownloadMeta's default applies.
            if (downloadUri != Uri.EMPTY) {
                val customCacheKey = getAudioFile(context, source.id)
                val title = source.name?.takeIfNotEmpty()
                val downloadCoverUri = if (params.downloadCover) {
                    val coverUri = source.coverUrl?.toUri() ?: Uri.EMPTY
                    saveCover(source.id, coverUri)
                } else {
                    source.coverUrl?.toUri() ?: Uri.EMPTY
                }

                // Only Widevine is assumed here, with a license URL but no auth token.
                val protections = if (source.hlsDrm) {
                    listOf(ContentProtection(
                            drmType = DrmType.WIDEVINE,
                            licenseUrl = manifest.result?.drm?.license?.url
                    ))
                } else {
                    null
                }
                val downloadProtocol = DownloadProtocol.AUDIO_CLOUD

                val downloadMeta = DownloadMeta(
                        manifestUri = downloadUri,
                        customCacheKey = customCacheKey,
                        title = title,
                        coverUri = downloadCoverUri,
                        protections = protections,
                        protocol = downloadProtocol
                )
                val request = DownloadRequest.Builder(source.id, downloadUri)
                        .setData(downloadMeta.toByteArray())
                        .build()

                // Hand the request over to the download service.
                DownloadService.sendAddDownload(context, serviceClass, request, true)
                // The source id is used as both request id and cache key, since this manifest is
                // not consulted for an id.
                return source.id
            } else {
                error("Failed to get download uri. ${manifest.message}")
            }
        }

    })
}

fun AudioDownloadTarget.downloadAudioTokenSource(source: AudioTokenSource, params: OfflineAudioParams): Single<String> {
    // A download token is passed straight through; otherwise the playback token is parsed locally
    // to recover the audio id.
    return if (!source.downloadToken.isNullOrEmpty()) {
        downloadFromAudioId(this, null, source.name, source.coverUrl, source.apiStage, params, source.downloadToken)

    } else {
        // Parsing happens eagerly when this method is called; an unparsable token yields an empty
        // id, which makes downloadFromAudioId throw inside flatMap, so the error arrives through
        // the Single.
        Single.just(AudioCloud2.parseToken(source.token)?.audioInfo?.audioId.orEmpty())
                .flatMap { audioId ->
                    downloadFromAudioId(this, audioId, source.name, source.coverUrl, source.apiStage, params)
                }
    }
}
