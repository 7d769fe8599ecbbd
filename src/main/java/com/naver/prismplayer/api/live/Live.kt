/*
 * Fetches and reads a live's play info. requestPlayInfo builds the address from LivePlaybackUri
 * for the stage and adds each non-empty query value. It then makes the blocking HTTP call on the
 * io scheduler and hands a success body to playInfoOf. An error status, or a body playInfoOf
 * cannot read, ends the Single with an HttpException. The nested classes are plain Gson holders
 * with defaults, read by whoever gets the PlayInfo.
 */
package com.naver.prismplayer.api.live

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.utils.readAsString
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL

/**
 * The live API (LiveCloud): a live's play info (Gson models, only the members the tree reads) and its request.
 */
object Live {
    /** A live's play info: its ids, status, media (streams and their tracks), service data and APIs. */
    class PlayInfo(
        @Expose val meta: Meta = Meta(),
        @Expose val live: LiveInfo? = null,
        @Expose val media: List<Media>? = null,
        @Expose val multiview: List<MultiView>? = null,
        @Expose val serviceMeta: ServiceMeta? = null,
        @Expose val api: List<Api>? = null,
        @Expose val thumbnail: Thumbnail? = null
    )

    /**
     * Unlike most models here, streamSeq and cdnInfo are not nullable: they default to 0 and to an
     * empty CdnInfo, whose cdnType is then null.
     */
    class Meta(
        @Expose val liveId: String? = null,
        @Expose val videoId: String? = null,
        @Expose val streamSeq: Long = 0L,
        @Expose val cdnInfo: CdnInfo = CdnInfo()
    )

    class CdnInfo(@Expose val cdnType: String? = null)

    class LiveInfo(
        @Expose val start: String? = null,
        @Expose val open: String? = null,
        @Expose val status: String? = null,
        @Expose val timeMachine: Boolean? = null
    )

    class Media(
        @Expose val mediaId: String? = null,
        @Expose val protocol: String? = null,
        @Expose val path: String? = null,
        @Expose val encodingTrack: List<Track>? = null,
        @Expose val contentProtection: ContentProtection? = null,
        @Expose val drm: String? = null
    )

    /**
     * The two flags and weight are non-null with defaults of false and 0, while every video and
     * audio figure is nullable.
     */
    class Track(
        @Expose val audioOnly: Boolean = false,
        @Expose val defaultBest: Boolean = false,
        @Expose val weight: Int = 0,
        @Expose val videoWidth: Long? = null,
        @Expose val videoHeight: Long? = null,
        @Expose val videoFrameRate: Double? = null,
        @Expose val videoCodecs: String? = null,
        @Expose val audioSamplingRate: Double? = null,
        @Expose val audioChannels: Double? = null,
        @Expose val multiviewTemplateId: String? = null,
        @Expose val multiviewTrackInfoId: String? = null
    )

    class ContentProtection(
        @Expose val algorithm: String? = null,
        @Expose val suTokenName: String? = null,
        @Expose val suExpireSeconds: Long? = null,
        @Expose val suAcl: String? = null
    )

    /**
     * The trackInfo and frame lists default to empty and canvas to a 0 by 0 size, so none of them
     * is null.
     */
    class MultiView(
        @Expose val multiviewTemplateId: String? = null,
        @Expose val multiviewTrackInfo: List<TrackInfo> = emptyList(),
        @Expose val canvas: Canvas = Canvas(),
        @Expose val composingFrameInfo: List<FrameInfo> = emptyList()
    )

    class TrackInfo(
        @Expose val multiviewTrackInfoId: String? = null,
        @Expose val trackId: String = "",
        @Expose val frameIdAndTrackIdMappingList: List<Int>? = null
    )

    class Canvas(@Expose val composingCanvas: Size = Size())

    class Size(@Expose val width: Int = 0, @Expose val height: Int = 0)

    class FrameInfo(
        @Expose val frameId: Int? = null,
        @Expose val x: Int? = null,
        @Expose val y: Int? = null,
        @Expose val width: Int = 0,
        @Expose val height: Int = 0
    )

    class ServiceMeta(
        @Expose val subject: String? = null,
        @Expose val coverImgUrl: String? = null,
        @Expose val advertise: Advertise? = null
    )

    class Advertise(@Expose val url: String? = null, @Expose val info: String? = null)

    class Api(@Expose val name: String? = null, @Expose val path: String? = null)

    class Thumbnail(@Expose val timeMachineThumbnailTemplate: String? = null, @Expose val types: List<String> = emptyList())

    /** A play info given as text (JSON); null when it is none. */
    fun playInfoOf(text: String): PlayInfo? = runCatching { Gson().fromJson(text, PlayInfo::class.java) }.getOrNull()

    /**
     * Asks the live API of [apiStage] ([LivePlaybackUri]) for the play info of the live [liveId]: the channel's id
     * and key, whether ads play, and the stream type, quality, live type and ad tag the caller wants, as query
     * parameters. An answer that is no play info fails with the HTTP status.
     */
    fun requestPlayInfo(
        liveId: String,
        channelId: String?,
        channelKey: String?,
        adEnabled: Boolean,
        streamType: String?,
        quality: String?,
        liveType: String?,
        adTagUrl: String?,
        apiStage: ApiStage.Stage = ApiStage.Stage.RELEASE
    ): Single<PlayInfo> = Single.fromCallable {
        // liveId goes into the path unencoded, so it must already be a valid path segment. Each
        // query value is encoded, and a null or empty one is left out. adEnabled is always "true"
        // or "false", so it is always sent; with channelId null and quality "720p", the query
        // holds only adEnabled and quality among these.
        val uri = LivePlaybackUri.uriOf(apiStage).uri.buildUpon().appendEncodedPath("livecloud/lives/v2/$liveId/playback").apply {
            listOf(
                "channelId" to channelId, "channelKey" to channelKey, "adEnabled" to adEnabled.toString(),
                "streamType" to streamType, "quality" to quality, "liveType" to liveType, "adTagUrl" to adTagUrl
            ).forEach { (key, value) -> if (!value.isNullOrEmpty()) appendQueryParameter(key, value) }
        }.build()
        // Reading responseCode below is what sends the request and waits for the status.
        val connection = URL(uri.toString()).openConnection() as HttpURLConnection
        try {
            val status = connection.responseCode
            // For a status of 400 or more the error body is never read, so only the status and its
            // message reach the caller.
            val body = if (status < 400) connection.inputStream.use { it.readAsString() } else null
            // A missing body and one that playInfoOf rejects both end up here. A 200 answer that
            // is not JSON therefore fails as HttpException(200, …), so the code alone does not
            // mean an HTTP error.
            body?.let { playInfoOf(it) } ?: throw HttpException(status, connection.responseMessage)
        } finally {
            // Runs after the body is read or the exception is thrown, so the connection is
            // released on every path.
            connection.disconnect()
        }
    }.subscribeOn(Schedulers.io())
}
