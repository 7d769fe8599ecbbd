/*
 * Turns a decoded AudioInfo, together with the request's AudioSource and HmacUri, into a playable
 * MediaItem. loadMedia only forwards source fields to mediaOf. mediaOf picks the stream URIs,
 * derives the bitrate and its label, and fills a MediaBuilder with stream sets, duration, player
 * event, cover and an ApiStage. The ApiStage maps AudioMediaApiKey constants to logging and
 * play-history requests, each built on hmacUri.uri and carrying hmacUri.hmac.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaExtras
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.PlayerEvent
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.newPrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQuery as appendQueryParam
import com.naver.prismplayer.utils.createStreamSet
import com.naver.prismplayer.utils.encrypt as encryptUri
import com.naver.prismplayer.utils.parseUri
import com.naver.prismplayer.utils.toMillis

/**
 * Bitrate used when the primary stream URI has no kbps query parameter.
 */
private const val DEFAULT_AUDIO_BITRATE = 96

/**
 * The default of mediaOf's apiStage is not relied on here: it comes from source.mediaUri, and the
 * source's serviceName becomes the partner key for the request header.
 */
internal fun AudioInfo.loadMedia(
    source: AudioSource,
    hmacUri: HmacUri,
    initialPositionMs: Long = 0
) = mediaOf(
    audioInfo = this,
    id = source.id,
    title = source.title,
    description = source.description,
    coverUrl = source.coverUrl,
    playHistoryParams = source.playHistoryParams,
    audioAnalyticsParam = source.audioAnalyticsParam,
    hmacUri = hmacUri,
    serviceId = source.serviceId,
    partnerKey = source.serviceName,
    initialPositionMs = initialPositionMs,
    apiStage = source.mediaUri
)

/**
 * Builds the MediaItem; it throws a Load INVALID_PARAMETER player exception when neither an HLS
 * manifest URL nor a progressive URL is present, before any builder work is done.
 */
private fun mediaOf(
    audioInfo: AudioInfo,
    id: String,
    title: String?,
    description: String?,
    coverUrl: String?,
    playHistoryParams: AudioPlayHistoryParams?,
    audioAnalyticsParam: AudioAnalyticsParam?,
    hmacUri: HmacUri,
    serviceId: Int?,
    partnerKey: String,
    initialPositionMs: Long,
    apiStage: ApiStage.Stage = ApiStage.Stage.RELEASE
): MediaItem {

    // The first value fills stream set 0 and the second, if any, fills set 1. With only a
    // progressive URL, that URL becomes the primary stream and no second set is added; with both
    // URLs, HLS is primary and progressive is the alternate.
    val (hlsStreamUri, progressiveStream) = when {
        audioInfo.hlsManifest?.url != null -> {
            val progressiveStream = if (audioInfo.progressive?.url != null) {
                parseUri(
                    audioInfo.progressive.url
                ).encryptUri(hmacUri.hmac)
            } else null
            parseUri(
                audioInfo.hlsManifest.url
            ).encryptUri(hmacUri.hmac) to progressiveStream
        }

        audioInfo.progressive?.url != null -> {
            parseUri(
                audioInfo.progressive.url
            ).encryptUri(hmacUri.hmac) to null
        }

        else -> throw PlayerErrorCode.Playback.Load.INVALID_PARAMETER.newPrismPlayerException("Invalid Audio Source info")
    }

    // Read from the primary stream's query, so ...?kbps=128 gives 128 and a missing kbps gives 96;
    // the same bitrate is used for both audio tracks.
    val bitrate = hlsStreamUri.getQueryParameter("kbps")?.toInt()
        ?: DEFAULT_AUDIO_BITRATE

    // The label prefers the server-provided ail.q; otherwise it is the number as text, such as
    // "96".
    val bitrateLabel = audioInfo.ail.q ?: "$bitrate"

    val mediaBuilder = MediaItem.MediaBuilder()

    val header = headerOf(partnerKey)

    // Each logging request targets hmacUri.uri plus the given encoded path, sends the analytics
    // param headers as its body and carries the partner header; the play-history requests below
    // are built without that header.
    val mediaApiDetailOf = { path: String ->
        ApiStage.Request(
            uri = hmacUri.uri.buildUpon().appendEncodedPath(path).build(),
            body = audioAnalyticsParam?.headers,
            hmac = hmacUri.hmac,
            header = header
        )
    }

    // Stream set 0 is set here and may be joined by set 1 below; duration falls back to 0 when
    // ail.du is missing, and serviceId falls back to ail.sid when the source gives none.
    mediaBuilder.initialPosition(initialPositionMs)
        .streamSet(
            createStreamSet(
                0,
                listOf(
                    MediaStream(
                        hlsStreamUri,
                        AudioTrack(id = id, bitrate = bitrate.toMillis(), label = bitrateLabel)
                    )
                )
            )
        )
        .duration(audioInfo.ail.du?.toLong() ?: 0)
        .playerEvent(
            PlayerEvent(
                id = id,
                title = title,
                description = description,
                packageName = "com.naver.audio2",
                serviceId = serviceId ?: audioInfo.ail.sid
            )
        )
        .extras(MediaExtras(cover = if (coverUrl.isNullOrEmpty()) null else parseUri(coverUrl)))
        .dimension(MediaDimension.EMPTY)
        .apiStage(
            ApiStage(
                clientId = apiStage,
                extras = mutableMapOf<String, ApiStage.Request>(
                    AudioMediaApiKey.KEY_AUDIO_PLAY_COUNT_API to mediaApiDetailOf("audioplogapiapp/pc"),
                    AudioMediaApiKey.KEY_AUDIO_PLAY_TIME_API to mediaApiDetailOf("audioplogapiapp/quality.html"),
                    AudioMediaApiKey.KEY_AUDIO_EVENT_API to mediaApiDetailOf("audioplogapiapp/playlog")
                ).apply {
                    // History record and position requests exist only when play-history params are
                    // given; both share one path, both send toRecordBodyMap as body, and differ
                    // only in the empty-valued record or position flag.
                    if (playHistoryParams != null) {
                        val recordUrl = hmacUri.uri.buildUpon()
                            .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                            .apply {
                                appendQueryParam("record", "")
                                val playHistoryId = playHistoryParams.playHistoryId
                                // playHistoryId is appended only when it is non-empty, so a null
                                // or empty id yields a URL with just the flag.
                                if (!playHistoryId.isNullOrEmpty()) {
                                    appendQueryParameter("playHistoryId", playHistoryId)
                                }
                            }
                            .build()
                        put(
                            AudioMediaApiKey.KEY_AUDIO_HISTORY_RECORD_API,
                            ApiStage.Request(
                                uri = recordUrl,
                                body = playHistoryParams.toRecordBodyMap(),
                                hmac = hmacUri.hmac
                            )
                        )

                        val positionUrl = hmacUri.uri.buildUpon()
                            .appendEncodedPath("audiopPlayHistory/users/me/logs/play-history")
                            .apply {
                                appendQueryParam("position", "")
                                val playHistoryId = playHistoryParams.playHistoryId
                                if (!playHistoryId.isNullOrEmpty()) {
                                    appendQueryParameter("playHistoryId", playHistoryId)
                                }
                            }
                            .build()
                        put(
                            AudioMediaApiKey.KEY_AUDIO_HISTORY_POSITION_API,
                            ApiStage.Request(
                                uri = positionUrl,
                                body = playHistoryParams.toRecordBodyMap(),
                                hmac = hmacUri.hmac
                            )
                        )
                    }
                }
            )
        )

    // The second stream set, index 1, is added only when both HLS and progressive URLs were
    // present.
    progressiveStream?.let {
        mediaBuilder.streamSet(
            createStreamSet(
                1,
                listOf(
                    MediaStream(
                        progressiveStream,
                        AudioTrack(id = id, bitrate = bitrate.toMillis(), label = bitrateLabel)
                    )
                )
            )
        )
    }

    return mediaBuilder.build()
}
