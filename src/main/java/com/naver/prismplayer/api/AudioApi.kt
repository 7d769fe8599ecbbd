/*
 * Builds the audio platform's HTTP requests and returns each one as an RxJava Single. The requests
 * cover the manifest lookup, event logs, reading and writing the play-history position, history
 * records, and play count and quality logs. Each call takes a base address, an hmac and optional
 * extra headers from its caller; of these functions, only the manifest request adds the partner
 * headers from headerOf. Manifest and history-position responses pass through their mappers, while
 * the send calls return the raw HttpResponse. Log tags go through logWith, so they reach the HTTP
 * layer only while Logger is enabled.
 */
package com.naver.prismplayer.api

import android.net.Uri
import android.os.Build
import com.naver.prismplayer.DrmInfo2
import com.naver.prismplayer.analytics.audio.AudioPayload
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.audioplatform.AudioManifest
import com.naver.prismplayer.api.audioplatform.AudioPlayCount
import com.naver.prismplayer.api.audioplatform.AudioPlayQuality
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.appendQuery as appendQueryParam
import com.naver.prismplayer.utils.appendQuery as appendQueryPair
import com.naver.prismplayer.utils.io as ioToMainSingle
import io.reactivex.Single
import org.json.JSONObject

/**
 * This is lazy, so PrismPlayer.config() is read once, on the first headerOf call, and that value
 * is reused for every later header.
 */
private val appVersion by lazy { PrismPlayer.config().appVersion() }

/**
 * The version header joins three fields with '|'. On an Android 13 device it reads "os-Android
 * 13|appv-<appVersion>|audiop-player-sdkv-android-<sdkVersion>".
 */
internal fun headerOf(partnerKey: String): Map<String, String> = mapOf(
    "x-audiop-partner-key" to partnerKey,
    "x-audiop-partner-ver" to "os-Android ${Build.VERSION.RELEASE}" +
        "|appv-$appVersion" +
        "|audiop-player-sdkv-android-${PrismPlayer.sdkVersion()}"
)

internal fun requestAudioManifest(
    audioId: String,
    baseUri: Uri,
    hmac: String?,
    partnerKey: String,
    kps: String? = null,
    extra: String? = null,
    headers: Map<String, String>? = null,
    download: Boolean = false,
    drm: Boolean = false
): Single<AudioManifest> {
    // The partner headers go in first, so a caller header with the same key replaces them. For
    // example, a caller's "x-audiop-partner-key" wins over partnerKey.
    val allHeaders = headerOf(partnerKey).toMutableMap()
    if (!headers.isNullOrEmpty()) {
        allHeaders.putAll(headers)
    }
    // A download uses the download path, with a "drm" segment added only when drm is true. A play
    // request uses the play path and ignores drm. appendEncodedPath inserts audioId into the path
    // unchanged.
    val uri = baseUri.buildUpon().apply {
        if (download) {
            appendEncodedPath("audiopdownloadapiapp/download/app/audio/$audioId")
            if (drm) {
                appendPath("drm")
            }
        } else {
            appendEncodedPath("audiopplayapiapp/play/app/audio/$audioId")
        }
        // The kps argument is sent as the "kbps" query parameter. Null or empty values for kps and
        // extra add no parameter at all.
        if (!kps.isNullOrEmpty()) appendQueryParameter("kbps", kps)
        if (!extra.isNullOrEmpty()) appendQueryParameter("extra", extra)
    }.build()
    // The body is parsed by AudioManifestMapper, so a response that fails to deserialize ends the
    // Single with an error.
    return NotOkHttp.httpGet(
        uri, Http.headers(headers = allHeaders),
        hmac, logTag = "Audio@Manifest".logWith()
    ).executeAsSingle()
        .map(AudioManifestMapper.instance)
        .ioToMainSingle()
}

internal fun sendAudioEvent(
    cpContentId: String,
    audioId: String?,
    payload: AudioPayload,
    baseUri: String,
    hmac: String?,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    Logger.debug("Audio@EventLog", "sendAudioEvent cpContentId = $cpContentId, audioId = $audioId, payload = $payload")
    val body = toJson(payload)
    // The query is built by joining strings, and audioIds is added only when audioId is non-empty.
    val uri = if (audioId.isNullOrEmpty()) {
        "$baseUri?cpContentIds=$cpContentId"
    } else {
        "$baseUri?cpContentIds=$cpContentId&audioIds=$audioId"
    }
    return NotOkHttp.httpPost(
        uri, Http.headers(contentType = "application/json", headers = extraHeaders), body,
        hmac, logTag = "Audio@EventLog".logWith()
    ).executeAsSingle()
}

internal fun requestAudioHistoryPositionMs(
    baseUri: Uri,
    hmac: String?,
    contentsId: String,
    playHistoryId: String?,
    extraHeaders: Map<String, String> = emptyMap()
): Single<Long> {
    val uri = baseUri.buildUpon().apply {
        // contentsIds is always sent, and playHistoryId only when it is non-empty.
        appendEncodedPath("audiopPlayHistory/users/me/contents")
        appendQueryParam("position", "")
        appendQueryPair("contentsIds" to contentsId)
        if (!playHistoryId.isNullOrEmpty()) {
            appendQueryParam("playHistoryId", playHistoryId)
        }
    }.build().toString()

    // onErrorReturnItem turns any request or parse failure into 0. The caller therefore gets the
    // same value for a failure as for a history with no incomplete content.
    return Http.get(
        uri, Http.headers(contentType = "application/json", headers = extraHeaders),
        hmac, logging = "Audio@getAudioHistoryPosition".logWith()
    ).executeAsSingle()
        .map(HistoryPositionMapper.instance)
        .onErrorReturnItem(0L)
}

internal fun sendAudioHistoryPosition(
    baseUri: String,
    hmac: String?,
    playPosition: Double,
    isComplete: Boolean,
    body: Map<String, String>,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    // playPosition and isComplete are put after the caller's map is copied in, so they replace any
    // entries in body with those keys.
    val requestBody = JSONObject(body).apply {
        put("playPosition", playPosition)
        put("isComplete", isComplete)
    }.toString()

    return NotOkHttp.httpPost(
        baseUri, Http.headers(contentType = "application/json", headers = extraHeaders),
        requestBody, hmac, logTag = "Audio@HistoryPosition".logWith()
    ).executeAsSingle()
}

internal fun sendAudioHistoryRecord(
    baseUri: String,
    hmac: String?,
    body: Map<String, String>,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    // The body is just the caller's map written as a JSON object, with no fields added.
    val requestBody = JSONObject(body).toString()
    return NotOkHttp.httpPost(
        baseUri, Http.headers(contentType = "application/json", headers = extraHeaders),
        requestBody, hmac, logTag = "Audio@HistoryRecord".logWith()
    ).executeAsSingle()
}

internal fun sendAudioPlayCount(
    audioLog: AudioLog,
    baseUri: String,
    hmac: String?,
    audioAnalyticsParam: DrmInfo2,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    Logger.debug("Audio@PlayCount", "sendAudioPlayCount data = $audioLog")
    // The log's serviceId is sent as audioSourceId. The user id and inkey come from the DrmInfo2
    // argument.
    val jsonString = toJson(
        AudioPlayCount(
            audioId = audioLog.audioId,
            audioSourceId = audioLog.serviceId,
            userId = audioAnalyticsParam.userId(),
            inkey = audioAnalyticsParam.inkey()
        )
    )
    // The JSON is not sent as the body itself. It travels as the single form field "p" of a
    // form-urlencoded body.
    val body = Http.formBody(
        "p" to jsonString
    )

    return NotOkHttp.httpPost(
        baseUri, Http.headers(contentType = "application/x-www-form-urlencoded", headers = extraHeaders),
        body, hmac, logTag = "Audio@PlayCount".logWith()
    ).executeAsSingle()
}

internal fun sendAudioPlayQuality(
    audioLog: AudioLog,
    baseUri: String,
    hmac: String?,
    audioAnalyticsParam: DrmInfo2,
    extraHeaders: Map<String, String> = emptyMap()
): Single<HttpResponse> {
    Logger.debug("Audio@PlayQuality", "sendAudioPlayQuality data = $audioLog")
    // The numeric log fields are turned into strings with toString. ql always holds exactly one
    // Quality, built from the log's quality, wt and qit.
    val jsonString = toJson(
        AudioPlayQuality(
            audioSourceId = audioLog.serviceId,
            audioId = audioLog.audioId,
            playTime = audioLog.duration.toString(),
            startPlayTime = audioLog.it.toString(),
            st = audioLog.st.toString(),
            ql = listOf(
                AudioPlayQuality.Quality(
                    id = audioLog.quality,
                    watchTime = audioLog.wt.toString(),
                    qualityStartTime = audioLog.qit.toString()
                )
            ),
            ct = audioLog.ct,
            networkStatus = audioLog.ns,
            userId = audioAnalyticsParam.userId(),
            inkey = audioAnalyticsParam.inkey()
        )
    )
    // As with play count, the JSON goes in the form field "p".
    val body = Http.formBody(
        "p" to jsonString
    )

    return NotOkHttp.httpPost(
        baseUri, Http.headers(contentType = "application/x-www-form-urlencoded", headers = extraHeaders),
        body, hmac, logTag = "Audio@PlayQuality".logWith()
    ).executeAsSingle()
}

private const val TAG = "AudioApi"

// The tag is only passed on while logging is enabled.
private fun String.logWith(): String? = if (!Logger.isEnabled()) null else this

/**
 * An audio's manifest in the form the deprecated download asks for it (`AudioManifestParams`): on the release API,
 * the quality as its kbps and the source's `partnerKey` extra as the partner key. (The codec and the address's expiry
 * have no parameter on the manifest API.)
 */
@Suppress("UNUSED_PARAMETER")
internal fun requestAudioManifest(
    audioId: String, quality: String?, codec: String?, extras: Map<String, Any?>, urlExpirationTime: Int? = null,
    download: Boolean = false, drm: Boolean = false
): Single<AudioManifest> {
    // The request always goes to the release stage's address and hmac. If extras has no
    // partnerKey, or it is not a String, an empty key is used. quality is passed on as kps.
    val api = AudioInfoUri.uriOf(com.naver.prismplayer.ApiStage.Stage.RELEASE)
    return requestAudioManifest(audioId, api.uriValue, api.hmac, extras["partnerKey"] as? String ?: "", kps = quality, download = download, drm = drm)
}
