/*
 * Fetches and reads the VOD play info. requestText builds the version-2 address from VodPlayUri
 * and adds the video id and key. It makes the blocking call on the io scheduler and returns the
 * raw text, which may be JSON or a DASH manifest. request narrows that text to the first JSON play
 * info that from finds. from accepts one object or an array of them and answers an empty list for
 * anything it cannot read; both request methods use that to tell a usable answer from a failed
 * one.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.Expose
import android.net.Uri
import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.api.VodPlayUri
import com.naver.prismplayer.utils.getCurrentRegion
import com.naver.prismplayer.utils.readAsString
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL

/**
 * The VOD play-info API's answer (Gson model): the video's [meta], its [videos] (fixed-resolution
 * files) or adaptive [streams], captions, seek thumbnails, trackings and the error of a refused
 * request ([errorCode], [errorMessage]). Only the members the tree reads are written.
 */
class PlayInfo(
    @Expose val meta: Meta? = null,
    @Expose val videos: Videos? = null,
    @Expose val streams: List<Stream>? = null,
    @Expose val captions: Captions? = null,
    @Expose val thumbnails: Thumbnails? = null,
    @Expose val trackings: Trackings? = null,
    @Expose val metaPolicy: JsonElement? = null,
    @Expose val expireTime: String? = null,
    @Expose val externalFeature: ExternalFeatures? = null,
    @Expose val tId: String? = null,
    @Expose val transactionCreatedTime: Long? = null,
    @Expose val errorCode: String? = null,
    @Expose val errorMessage: String? = null
) {
    /**
     * Each call opens its own connection and builds its own Gson, so nothing is shared between
     * calls.
     */
    companion object {
        /**
         * Asks the play-info API (version 2, [VodPlayUri]) of [apiStage] for the VOD [videoId] with the
         * play [key] its service got for it. An answer that is no play info fails with the HTTP status.
         */
        fun request(
            videoId: String,
            key: String,
            apiStage: ApiStage.Stage = ApiStage.Stage.RELEASE,
            region: String? = getCurrentRegion()
        ): Single<PlayInfo> = requestText(videoId, key, apiStage, region).map {
            // from yields nothing for a DASH manifest or other non-JSON text, so request fails
            // such an answer with status 200 even though the call itself succeeded. Of an array,
            // only the first play info is kept.
            from(it).firstOrNull() ?: throw HttpException(200, "no play info")
        }

        /**
         * The API's answer as text: a JSON play info, or a DASH one (an MPD, PlayInfoLoader2); an error
         * status whose answer is neither fails with it.
         */
        fun requestText(
            videoId: String,
            key: String,
            apiStage: ApiStage.Stage = ApiStage.Stage.RELEASE,
            region: String? = getCurrentRegion()
        ): Single<String> = Single.fromCallable {
            // With no address for the stage and version, Uri.EMPTY gives an empty URL string, and
            // URL() then throws, failing the Single.
            val api = VodPlayUri.uriOf(apiStage, 2, region)?.uri ?: Uri.EMPTY
            // videoId is added to the path unencoded, while key is encoded as a query value.
            val uri = api.buildUpon().appendEncodedPath(videoId).appendQueryParameter("key", key).build()
            val connection = URL(uri.toString()).openConnection() as HttpURLConnection
            try {
                val status = connection.responseCode
                // errorStream can be null, which leaves body null so the next line throws.
                val body = (if (status < 400) connection.inputStream else connection.errorStream)
                    ?.use { it.readAsString() }
                // A success body passes whatever it holds. An error body passes only if from reads
                // at least one play info from it, so a refused request whose JSON carries
                // errorCode and errorMessage still reaches the caller as text. Because every
                // PlayInfo field has a default, any JSON object passes, even {}.
                body?.takeIf { status < 400 || from(it).isNotEmpty() } ?: throw HttpException(status, connection.responseMessage)
            } finally {
                // Runs on every path, after the body is read or the exception is built.
                connection.disconnect()
            }
        }.subscribeOn(Schedulers.io())

        /**
         * The play infos of an answer: one object, or a list of them; none when the text is not one.
         */
        fun from(text: String): List<PlayInfo> = runCatching {
            // Gson's parser here is lenient, so text that is not strict JSON may still parse.
            // Whatever it cannot turn into play infos fails at the next steps.
            val json = JsonParser.parseString(text)
            val items = if (json.isJsonArray) json.asJsonArray.toList() else listOf(json)
            // A single element that is not an object makes fromJson throw, and runCatching then
            // drops the whole list: [{...}, 3] gives an empty list, not one play info.
            items.map { Gson().fromJson(it, PlayInfo::class.java) }
        }.getOrDefault(emptyList())
    }
}

class Meta(
    @Expose val masterVideoId: String? = null,
    @Expose val contentId: String? = null,
    @Expose val serviceId: Int? = null,
    @Expose val subject: String? = null,
    @Expose val apiList: List<ApiItem>? = null,
    @Expose val live: LiveMeta? = null,
    @Expose val provider: Provider? = null,
    @Expose val addon: Addon? = null,
    @Expose val user: User? = null,
    @Expose val trafficThrottling: Int? = null,
    @Expose val cover: SourceLink? = null,
    @Expose val relationVideo: SourceLink? = null,
    @Expose val multitrack: SourceLink? = null,
    @Expose val advertise: Advertise? = null
)

class ApiItem(
    @Expose val name: String = "",
    @Expose val source: String = "",
    @Expose val offset: Double = 0.0,
    @Expose val callbackData: Map<String, String>? = null
)

class LiveMeta(
    @Expose val openTime: String? = null,
    @Expose val startTime: String? = null,
    @Expose val status: String? = null,
    @Expose val timeMachine: Boolean? = null
)

class Provider(@Expose val name: String? = null)

class User(@Expose val id: String? = null, @Expose val name: String? = null, @Expose val url: String? = null)

class SourceLink(@Expose val source: String? = null)

class Advertise(@Expose val url: String? = null, @Expose val info: String? = null)

class VideoSlideApp

class Videos(
    @Expose val list: List<Video>? = null,
    @Expose val dimension: String? = null,
    @Expose val dimensionRendering: DimensionRendering? = null,
    @Expose val isPreview: Boolean = false,
    @Expose val isLikePreview: Boolean = false
)

/**
 * bitrate and encodingOption are non-null with empty defaults, so their fields can be read without
 * a null check on the holders.
 */
class Video(
    @Expose val id: String = "",
    @Expose val source: String? = null,
    @Expose val sourceFrom: String? = null,
    @Expose val duration: Double = 0.0,
    @Expose val bitrate: Bitrate = Bitrate(),
    @Expose val encodingOption: EncodingOption = EncodingOption(),
    @Expose val drm: VideoDrm? = null,
    @Expose val template: StreamTemplate? = null,
    @Expose val download: Download? = null
)

class Bitrate(@Expose val video: Double? = null, @Expose val audio: Double? = null)

class EncodingOption(
    @Expose val id: String = "",
    @Expose val name: String = "",
    @Expose val width: Int = 0,
    @Expose val height: Int = 0,
    @Expose val frameRate: Float? = null
)

class VideoDrm(
    @Expose val type: String? = null,
    @Expose val source: String? = null,
    @Expose val sourceFrom: String? = null,
    @Expose val licenseUrl: String? = null,
    @Expose val certificationUrl: String? = null
)

class Download(@Expose val source: String? = null, @Expose val keys: List<Key>? = null)

class Key(@Expose val type: String = "", @Expose val name: String = "", @Expose val value: String = "")

/**
 * Unlike Video's source, type and source here are non-null strings that default to empty.
 */
class Stream(
    @Expose val type: String = "",
    @Expose val source: String = "",
    @Expose val sourceFrom: String? = null,
    @Expose val keys: List<Key>? = null,
    @Expose val videos: List<Video>? = null,
    @Expose val dimension: String? = null,
    @Expose val dimensionRendering: DimensionRendering? = null
)

class Caption(
    @Expose val language: String? = null,
    @Expose val country: String? = null,
    @Expose val locale: String? = null,
    @Expose val label: String? = null,
    @Expose val subLabel: String? = null,
    @Expose val type: String? = null,
    @Expose val fanName: String? = null,
    @Expose val source: String = ""
)

class Thumbnails(@Expose val sprites: List<Sprite>? = null)

/**
 * source defaults to an empty string, and every count and size, including interval, is non-null
 * with a default of 0.
 */
class Sprite(
    @Expose val source: String = "",
    @Expose val totalPage: Int = 0,
    @Expose val thumbnailWidth: Int = 0,
    @Expose val thumbnailHeight: Int = 0,
    @Expose val allThumbnailCount: Int = 0,
    @Expose val rowCount: Int = 0,
    @Expose val columnCount: Int = 0,
    @Expose val interval: Long = 0L
)

class SphericalVideoV1(
    @Expose val stereoMode: String? = null,
    @Expose val projectionType: String? = null,
    @Expose val projectionHeader: ProjectionHeader? = null
)

class ProjectionHeader(@Expose val pitch: Float? = null, @Expose val roll: Float? = null, @Expose val yaw: Float? = null)

class ExternalFeature(
    @Expose val enable: Boolean = false,
    @Expose val data: String? = null,
    @Expose val contentEncoding: String? = null,
    @Expose val properties: Property? = null
)

class StreamTemplateBody(
    @Expose val version: Int? = null,
    @Expose val resolution: String? = null,
    @Expose val format: String? = null,
    @Expose val extInfos: List<Double> = emptyList(),
    @Expose val mediaSequence: Int? = null,
    @Expose val bandwidth: Int? = null
)

/**
 * event defaults to an empty string and offset to 0, while url is nullable.
 */
class Default(@Expose val event: String = "", @Expose val offset: Int = 0, @Expose val url: String? = null)
