package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose
import com.naver.prismplayer.utils.QueryStringBuilder

/**
 * What an audio's play (or download) token is asked with ([AudioCloud2.requestToken]): the codecs and quality the
 * client accepts and how long the addresses it gets stay valid, as the request's query.
 */
interface AudioCloudParams {
    val acceptCodecs: List<Codec>
    val quality: Quality
    val urlExpirationTime: Int
    val urlExpirationRatio: Float get() = 2f
    fun toQueryString(): String

    enum class Codec { AAC, MP3 }

    enum class Quality { LOW, NORMAL, HIGH }

    companion object {
        @JvmField
        val DEFAULT_ACCEPT_CODECS = listOf(Codec.AAC, Codec.MP3)

        @JvmField
        val DEFAULT_QUALITY = Quality.HIGH
    }
}

/** The play params' query (as [DrmAudioPlayParams] writes it, less the DRM fields). */
private fun AudioCloudParams.playQuery() = QueryStringBuilder().run {
    if (acceptCodecs.isNotEmpty()) appendPair("acceptCodecs", acceptCodecs.joinToString(","))
    appendPair("quality", quality)
    appendPair("urlExpirationTime", urlExpirationTime)
    appendPair("urlExpirationRatio", urlExpirationRatio)
    toString()
}

/** A progressive (single file) play. */
data class PdAudioPlayParams(
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600,
    override val urlExpirationRatio: Float = 2f
) : AudioCloudParams {
    override fun toQueryString() = playQuery()
}

/** An HLS play. */
data class HlsAudioPlayParams(
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600,
    override val urlExpirationRatio: Float = 2f
) : AudioCloudParams {
    override fun toQueryString() = playQuery()
}

/** The token API's answer to a play: the token, or a [message] without a result. */
class PlayTokenResponse(@Expose val message: String? = null, @Expose val result: Result? = null) {
    class Result(@Expose val playToken: String)
}

/** The token API's answer to a download: its tokens, or a [message] without a result. */
class DownloadTokenResponse(@Expose val message: String? = null, @Expose val result: Result? = null) {
    class Result(@Expose val downloadTokens: List<Token>)
    class Token(@Expose val downloadToken: String)
}

/** What a play token holds ([AudioCloud2.parseToken]): the audio's address, its report data and its DRM. */
class AudioManifest2(
    @Expose val audioInfo: AudioInfo2? = null,
    @Expose val ail: AudioInfraLog2? = null,
    @Expose val drmInfo: DrmInfo? = null
)

/** The audio's address. */
class AudioInfo2(@Expose val url: String? = null, @Expose val audioId: String? = null, @Expose val kbps: Int? = null)

/** The audio's report data: its quality name [q], duration [du] (ms) and service id [sid]. */
class AudioInfraLog2(@Expose val q: String? = null, @Expose val du: Long? = null, @Expose val sid: Int? = null)

/** The audio's DRM: its type (scheme), licence address and token. */
class DrmInfo(
    @Expose val drmType: String? = null,
    @Expose val licenseUrl: String? = null,
    @Expose val licenseToken: String? = null
)

/**
 * Where an audio's plays are kept: the contents id, the history's id, and whether the play starts from the kept
 * position ([startBySyncPosition]); [toRecordBodyMap] is the body of the history calls.
 */
class AudioPlayHistoryParams @JvmOverloads constructor(
    val contentsId: String,
    val playHistoryId: String? = null,
    val startBySyncPosition: Boolean = false
) {
    fun toRecordBodyMap(): Map<String, String> =
        listOfNotNull("contentsId" to contentsId, playHistoryId?.let { "playHistoryId" to it }).toMap()
}
