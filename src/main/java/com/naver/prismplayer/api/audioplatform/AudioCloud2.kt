/*
 * Obtains play or download tokens for an audio id, decodes a token into an AudioManifest2, and
 * turns a manifest into a single-stream MediaItem. requestToken picks the endpoint path from the
 * params' concrete type, sends the GET with an X-Forwarded-For header, and maps the JSON body to a
 * token string. parseToken turns Base64 text into an AudioManifest2. loadMedia on such a manifest
 * passes its parts and the CloudPlayParams fields to mediaOf. mediaOf encrypts the stream URI,
 * sets DRM, metadata and cover, and attaches the requests built by audioCloudMediaApiOf.
 */
package com.naver.prismplayer.api.audioplatform

import android.util.Base64
import com.naver.prismplayer.ApiStage.Stage as ApiStage
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.NotOkHttp
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.offline.AudioCloudCommon
import com.naver.prismplayer.offline.DrmAudioDownloadParams
import com.naver.prismplayer.offline.PdAudioDownloadParams
import com.naver.prismplayer.utils.getLocalIpAddress
import io.reactivex.Single
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmInfo2
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.ApiStage as MediaApi
import com.naver.prismplayer.MediaExtras
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.CloudPlayParams as MediaSource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.newPrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQuery as appendQueryParam
import com.naver.prismplayer.utils.encrypt as encryptUri
import com.naver.prismplayer.utils.parseUri
import com.naver.prismplayer.utils.singleStreamSet

object AudioCloud2 {
    /**
     * mediaOf writes this same literal as the metadata provider.
     */
    internal const val NAME = "com.naver.audio2"

    /**
     * The map is rebuilt on every access, so the header carries the current local IP, or
     * "localhost" when getLocalIpAddress returns null.
     */
    private val headers: Map<String, String>
        get() = mapOf(
            "X-Forwarded-For" to (getLocalIpAddress() ?: "localhost")
        )

    /**
     * The download flag picks the base segment, and the params type picks the rest of the path.
     * Play types go under play/audio and download types under download/audios. Any other type
     * yields null, which requestToken turns into an error Single. Example: HlsAudioPlayParams with
     * id "a1" and download false gives audiocplayogwapp/play/audio/a1/hls/token.
     */
    private fun getUriPath(params: AudioCloudParams, audioId: String, download: Boolean): String? {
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
     * The input is decoded as URL-safe Base64 and the bytes become a String in the platform
     * default charset, which is then parsed as JSON. Input that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    fun parseToken(encryptedJson: String): AudioManifest2 =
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
        // This one flag picks the path prefix in getUriPath and also which response type the body
        // is parsed as below.
        val download = params is AudioCloudCommon
        getUriPath(params, audioId, download)?.let { path ->
            val api = AudioInfoUri.uriOf(apiStage)
            // The query is taken from params.toQueryString() and set as already encoded, replacing
            // any query the stage's base uri had.
            val uri = api.uriValue.buildUpon()
                .appendEncodedPath(path)
                .encodedQuery(params.toQueryString())
                .build()
            // Auto-retry is on and logging is off, and the stage's hmac value goes with the
            // request.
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
                        // A null result throws with the server message, which fails the Single.
                        // Only the first download token is returned, and first() throws
                        // NoSuchElementException when the list is empty.
                        val downloadTokenResponse =
                            parseJson<DownloadTokenResponse>(response.body)
                        val result = downloadTokenResponse.result
                                ?: throw RuntimeException(downloadTokenResponse.message)
                        result.downloadTokens.first().downloadToken
                    } else {
                        // Play responses carry a single playToken under result, and a missing
                        // result fails the same way as in the download branch.
                        val playTokenResponse =
                            parseJson<PlayTokenResponse>(response.body)
                        val result = playTokenResponse.result
                                ?: throw RuntimeException(playTokenResponse.message)
                        result.playToken
                    }
                }
        }
        // This is reached only when getUriPath returned null for an unmapped params type. The
        // error is emitted through the Single instead of being thrown to the caller.
        return Single.error(IllegalArgumentException("Failed to get uri path for '${params::class.java.simpleName}'."))
    }

}

/**
 * 오디오 기본 Bitrate를 'kbps' 단위로 정의한다.
 */
private const val DEFAULT_AUDIO_BITRATE = 96

/**
 * Audio API 통계 데이터 요청을 위한 [MediaApi] 객체를 생성한다.
 *
 * @param hmacUri 통계 데이터 전송을 위한 [HmacUri]
 * @param partnerKey 파트너 키
 * @param playHistoryParams 재생 이력 저장 관련 데이터, `null` 이면 로그 기록하지 않음
 * @param apiStage 현재 로딩 중인 API 단계
 * @see MediaApi
 */
fun audioCloudMediaApiOf(
    hmacUri: HmacUri,
    partnerKey: String,
    playHistoryParams: AudioPlayHistoryParams? = null,
    audioAnalyticsParam: DrmInfo2? = null,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): MediaApi {
    // Each analytics request built by mediaApiDetailOf shares this header and hmacUri's base uri
    // and hmac. Its body is the headers of audioAnalyticsParam, or null when that is absent.
    val defaultHeader = headerOf(partnerKey)
    fun mediaApiDetailOf(path: String) =
        MediaApi.Request(
            hmacUri.uri.buildUpon().appendEncodedPath(path).build(),
            hmac = hmacUri.hmac,
            body = audioAnalyticsParam?.headers,
            header = defaultHeader
        )

    // The three analytics entries are always added, while the two play-history entries are added
    // only when playHistoryParams is non-null; the stage goes in as clientId.
    return MediaApi(
        clientId = apiStage,
        extras = mutableMapOf<String, MediaApi.Request?>().also { apiMap ->
            // PlayCount
            apiMap["AudioMediaApi@PlayCount"] = mediaApiDetailOf("audioplogapiapp/pc")

            // PlayTime
            apiMap["AudioMediaApi@PlayTime"] = mediaApiDetailOf("audioplogapiapp/quality.html")

            // PlayEvent
            apiMap["AudioMediaApi@Event"] = mediaApiDetailOf("audioplogapiapp/playlog")

            // 재생 이력 API는 파라미터가 있을 때만 추가
            if (playHistoryParams != null) {
                // Both play-history requests use this path and differ only in the flag query,
                // record or position.
                val infra = "audiopPlayHistory/users/me/logs/play-history"

                // 재생 기록 저장
                // - playHistoryId 선택
                run {
                    // appendQueryParam is called with an empty value, and playHistoryId is
                    // appended after it only when it is neither null nor empty.
                    val uri = hmacUri.uri.buildUpon().appendEncodedPath(infra).apply {
                        appendQueryParam("record", "")
                        if (!playHistoryParams.playHistoryId.isNullOrEmpty()) appendQueryParameter(
                            "playHistoryId", playHistoryParams.playHistoryId
                        )
                    }.build()
                    // Unlike the analytics requests, no header is passed here.
                    apiMap["AudioMediaApi@PlayHistoryRecord"] = MediaApi.Request(
                        uri,
                        hmac = hmacUri.hmac,
                        body = playHistoryParams.toRecordBodyMap()
                    )
                }

                // 재생 위치 저장
                // - playHistoryId 선택
                run {
                    val uri = hmacUri.uri.buildUpon().appendEncodedPath(infra).apply {
                        appendQueryParam("position", "")
                        if (!playHistoryParams.playHistoryId.isNullOrEmpty()) appendQueryParameter(
                            "playHistoryId", playHistoryParams.playHistoryId
                        )
                    }.build()
                    // The body comes from the same toRecordBodyMap call as the record request.
                    apiMap["AudioMediaApi@PlayHistoryPosition"] = MediaApi.Request(
                        uri,
                        hmac = hmacUri.hmac,
                        body = playHistoryParams.toRecordBodyMap()
                    )
                }
            }
        })
}

/**
 * 주어진 URI와 파라미터로 [MediaItem] 객체를 만든다.
 *
 * @param hmacUri 미디어 기본 URI 및 ENC 주소 변환을 위한 [HmacUri]
 * @param initialPositionMs 재생을 시작할 시점 [ms]
 * @throws PrismPlayerException 생성을 실패할 경우
 * @see MediaApi
 * @see MediaItem
 */
@Throws(PrismPlayerException::class)
fun AudioManifest2.loadMedia(
    source: MediaSource,
    hmacUri: HmacUri,
    initialPositionMs: Long = 0
): MediaItem = mediaOf(
    audioInfo,
    ail,
    drmInfo,
    source.id,
    source.title,
    source.description,
    source.coverUrl,
    source.playHistoryParams,
    source.audioAnalyticsParam,
    hmacUri,
    source.partnerKey,
    source.serviceId,
    initialPositionMs,
    source.apiStage
)

/**
 * The MediaItem is assembled from the manifest parts. A null audioInfo, or a url that is null or
 * yields null from parseUri or encryptUri, throws INVALID_PARAMETER through
 * newPrismPlayerException.
 */
private fun mediaOf(
    audioInfo: AudioInfo2?,
    ail: AudioInfraLog2?,
    drmInfo: DrmInfo?,
    id: String?,
    title: String?,
    description: String?,
    coverUrl: String?,
    playHistoryParams: AudioPlayHistoryParams?,
    audioAnalyticsParam: DrmInfo2?,
    hmacUri: HmacUri,
    partnerKey: String,
    serviceId: Int?,
    initialPositionMs: Long,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): MediaItem {
    if (audioInfo == null) throw PlayerErrorCode.Playback.Load.INVALID_PARAMETER.newPrismPlayerException(
        "'AudioInfo' must not be null."
    )

    // 암호화된 URI 하나로 단일 스트림 MediaItem을 구성한다.
    return audioInfo.url?.parseUri()?.encryptUri(hmacUri.hmac)?.let { uri ->
        val defaultBps = uri.getQueryParameter("kbps")?.toInt() ?: DEFAULT_AUDIO_BITRATE
        // The bitrate comes from the kbps query of the encrypted uri, or 96 when that is absent.
        // The label is ail.q when present, otherwise that bitrate as text. Example: kbps=128 with
        // no ail gives bitrate 128 and label "128"; no kbps and no ail gives 96 and "96".
        val quality = ail?.q ?: defaultBps.toString()
        // The duration falls back to 0. serviceId takes the caller's value first, then ail.sid,
        // then 0. A null or empty coverUrl leaves the cover null.
        MediaItem.MediaBuilder()
            .startPositionMs(initialPositionMs)
            .streams(
                singleStreamSet(
                    MediaStream(
                        uri,
                        AudioTrack(
                            id = id ?: "",
                            bitrate = defaultBps,
                            label = quality
                        ),
                        contentProtections = mutableListOf<ContentProtection>().apply {
                            // The DRM type is matched to the Widevine or NCG scheme ignoring case.
                            // A null, empty or unmatched type leaves the protection list empty.
                            val drmType = drmInfo?.drmType
                            if (!drmType.isNullOrEmpty()) {
                                if (drmType.equals(DrmType.WIDEVINE.scheme, true)) {
                                    add(
                                        ContentProtection(
                                            DrmType.WIDEVINE,
                                            licenseUrl = drmInfo?.licenseUrl
                                        )
                                    )
                                } else if (drmType.equals(DrmType.NCG.scheme, true)) {
                                    // Only NCG also passes licenseToken, as authInfo.
                                    add(
                                        ContentProtection(
                                            DrmType.NCG,
                                            licenseUrl = drmInfo?.licenseUrl,
                                            authInfo = drmInfo?.licenseToken
                                        )
                                    )
                                }
                            }
                        }
                    )
                )
            )
            .durationMs(ail?.du ?: 0L)
            .metadata(
                MediaMetadata(
                    id = id,
                    title = title,
                    description = description,
                    serviceId = serviceId ?: ail?.sid ?: 0,
                    provider = "com.naver.audio2"
                )
            )
            .extras(
                MediaExtras(
                    cover = if (!coverUrl.isNullOrEmpty()) coverUrl.parseUri() else null
                )
            )
            .api(
                audioCloudMediaApiOf(
                    hmacUri = hmacUri,
                    partnerKey = partnerKey,
                    playHistoryParams = playHistoryParams,
                    audioAnalyticsParam = audioAnalyticsParam,
                    apiStage = apiStage
                )
            )
            .build()
    } ?: throw PlayerErrorCode.Playback.Load.INVALID_PARAMETER.newPrismPlayerException(
        "Failed to parse 'uri'."
    )
}
