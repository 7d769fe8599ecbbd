package com.naver.prismplayer.api.audioplatform

import android.util.Base64
import com.naver.prismplayer.PrismPlayer.ApiStage
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.NotOkHttp
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.offline.AudioCloudCommon
import com.naver.prismplayer.offline.DrmAudioDownloadParams
import com.naver.prismplayer.offline.PdAudioDownloadParams
import com.naver.prismplayer.utils.NetworkUtils
import io.reactivex.Single

object AudioCloud2 {
    internal const val NAME = "com.naver.audio2"

    private val headers: Map<String, String>
        get() = mapOf(
            "X-Forwarded-For" to (NetworkUtils.getIpAddress() ?: "localhost")
        )

    private fun getUriPath(params: AudioCloudParams, audioId: String, download: Boolean): String? {
        // Download params hit the download host prefix and play params the play prefix; the two
        // must match the download flag used when parsing.
        var basePath = if (download) "audiocdownogwapp" else "audiocplayogwapp"
        return when (params) {
            is PdAudioPlayParams -> "$basePath/play/audio/$audioId/audio/token"
            is HlsAudioPlayParams -> "$basePath/play/audio/$audioId/hls/token"
            is DrmAudioPlayParams -> "$basePath/play/audio/$audioId/drm/token"
            is PdAudioDownloadParams -> "$basePath/download/audios/$audioId/audio/token"
            is DrmAudioDownloadParams -> "$basePath/download/audios/$audioId/drm/token"
            else -> null
        }
    }

    /**
     * The token is URL-safe Base64 JSON; decoded bytes are read with the platform default charset.
     */
    fun parseToken(encryptedJson: String): AudioManifest2? =
        parseJson<AudioManifest2>(
            String(
                Base64.decode(
                    encryptedJson.toByteArray(),
                    Base64.URL_SAFE
                )
            )
        )

    fun requestToken(audioId: String, params: AudioCloudParams,
                     apiStage: ApiStage = ApiStage.RELEASE): Single<String> {
        // AudioCloudCommon marks download params, which switches both the path and the response
        // shape parsed below.
        val download = params is AudioCloudCommon
        getUriPath(params, audioId, download)?.let { path ->
            val api = AudioInfoUri.uriOf(apiStage)
            val uri = api.uriValue.buildUpon()
                .appendEncodedPath(path)
                .encodedQuery(params.toQueryString())
                .build()
            return NotOkHttp.httpGet(
                uri,
                headers,
                api.hmac,
                autoRetry = true,
                log = false
            )
                .executeAsSingle()
                .map { response ->
                    if (download) {
                        val downloadTokenResponse =
                            parseJson<DownloadTokenResponse>(response.body)
                        // A missing result means the server refused; its message becomes the error
                        // of the Single.
                        val result = downloadTokenResponse.result
                                ?: throw RuntimeException(downloadTokenResponse.message)
                        // Only the first token is used; an empty list throws
                        // NoSuchElementException inside the Single.
                        result.downloadTokens.first().downloadToken
                    } else {
                        val playTokenResponse =
                            parseJson<PlayTokenResponse>(response.body)
                        val result = playTokenResponse.result
                                ?: throw RuntimeException(playTokenResponse.message)
                        result.playToken
                    }
                }
        }
        // Reached only for param types with no known path, reported as an error Single instead of
        // a throw.
        return Single.error(IllegalArgumentException("Failed to get uri path for '${params::class.java.simpleName}'."))
    }

}
