package com.naver.prismplayer

import android.net.Uri
import com.google.gson.JsonElement
import com.naver.prismplayer.analytics.qoe.Policy

/**
 * The APIs a loaded media reports to, as its play info names them (play count, play time, share,
 * quality check, watching, waiting, trackings, the QoE poll), with the API [Stage] it was loaded
 * from ([clientId]) and the region.
 */
class ApiStage(
    val count: Item? = null,
    val time: Item? = null,
    val share: Item? = null,
    val qoeCheck: Item? = null,
    val watching: Item? = null,
    val waiting: Item? = null,
    val trackings: ArrayList<MediaTracking>? = null,
    val poll: Item? = null,
    val metaPolicy: JsonElement? = null,
    val region: String? = null,
    val clientId: Stage = Stage.RELEASE,
    // A live's APIs (LiveCloud): watching, its status polling and the v2 playback request.
    val watchingApi: Request? = null,
    val pollingStatusApi: Request? = null,
    val playbackV2: Request? = null,
    // An audio's APIs (AudioInfoKt, AudioCloud2) by their keys (AudioMediaApiKey).
    val extras: Map<String, Request?> = emptyMap()
) {
    /**
     * A request to one of a live's or an audio's APIs: its address, HMAC and what it carries; an audio's also its
     * body and headers.
     */
    class Request(
        val uri: Uri, val hmac: String? = null, val extras: Map<String, String> = emptyMap(),
        val body: Map<String, String>? = null, val header: Map<String, String>? = null
    )

    /** The stage of the media APIs (their hosts: NativeSupport's keys). */
    enum class Stage { RELEASE, CANDIDATE, DEVELOPMENT }

    /** One API: its address, when to call it (ms into playback), what to send back and its HMAC. */
    class Item(
        val source: Uri,
        val delay: Long = 0L,
        val callbackData: Map<String, String>? = null,
        val hmacInfo: String? = null,
        val qoePolicy: Policy? = null
    )
}

/** A media's links: its cover, related videos, multi-track info, and its seek thumbnails. */
class MediaExtras(
    /** Its cover image, also [coverImage]. */
    val cover: Uri? = null,
    val relation: Uri? = null,
    val multitrack: Uri? = null,
    val thumbTrack: CaptionTrack? = null,
    val thumbnails: List<LiveThumbnail> = emptyList(),
    /** The media's downloaded copy (a file), for an offline play. */
    val context: Uri? = null,
    /** The address of the source it was loaded from (MediaSourceLoader, MetadataLoader). */
    val uri: Uri? = null
) {
    val coverImage: Uri? get() = cover

    fun copy(context: Uri? = this.context, uri: Uri? = this.uri) =
        MediaExtras(cover, relation, multitrack, thumbTrack, thumbnails, context, uri)
}

/** A protection of a stream: its DRM system, licence address and what authenticates it. */
class ContentProtection(
    val drmType: DrmType?,
    val licenseUrl: String? = null,
    val authInfo: String? = null,
    val extras: Map<String, String> = emptyMap()
) {
    // The names PlayerJson writes a protection by: the licence's token is [authInfo], its request's headers [extras];
    // nothing here gives the others.
    val licenseToken: String? get() = authInfo
    // As WidevineTokenLoader reads a protection: its system and its licence's token.
    val type: DrmType? get() = drmType
    val token: String? get() = authInfo
    val requestProperties: Map<String, String> get() = extras
    val caPath: String? get() = null
    val keyRequest: String? get() = null
    val initData: ByteArray? get() = null
    val encryptionParam: EncryptionParam? get() = null
    val requiresSecureDecryption: Boolean get() = false
    /** The licence request's headers (utils/DrmSessionsKt). */
    val keyRequestProperties: Map<String, String> get() = extras

    /** Whether this device plays its system: a framework one when MediaDrm has it, the player's own always. */
    fun isContentProtectionSupported(): Boolean = drmType?.let {
        !it.isFrameworkDrm() || runCatching { android.media.MediaDrm.isCryptoSchemeSupported(it.toUUID()) }.getOrDefault(false)
    } ?: false
}

/** An HLS key's method and address, as PlayerJson writes it. */
class EncryptionParam(
    val method: Method,
    val url: String?,
    val keyId: String? = null,
    val iv: String? = null,
    val keyFormat: String? = null,
    val keyFormatVersions: String? = null
) {
    enum class Method(val text: String) { NONE("NONE"), AES_128("AES-128"), SAMPLE_AES("SAMPLE-AES") }
}

/** The HLS playlists the player makes itself for a stream given as segment templates. */
class ManifestResource(val tracks: List<com.naver.prismplayer.manifest.hls.HlsMultiVariantParam>)

/**
 * A tracking call of a media: its event, when (by [timeUnit]) and where it goes; a repeating one
 * ([isRepeat]) goes again each [offset] (its position) of watching.
 */
class MediaTracking(
    val action: com.naver.prismplayer.analytics.trackings.TrackingEventType,
    val position: Long,
    val source: Uri?,
    val timeUnit: com.naver.prismplayer.analytics.trackings.TrackingUnit,
    val isRepeat: Boolean = false
) {
    /** As a DASH play info's trackings are made (ProgressTimeTableMapper): counted by the time watched. */
    constructor(event: com.naver.prismplayer.analytics.trackings.TrackingEventType, pos: Long, url: Uri?) :
        this(event, pos, url, com.naver.prismplayer.analytics.trackings.TrackingUnit.ELAPSED_TIME)

    val offset: Long
        get() = position

    /** [timeUnit] under the out-stream ad analytics' name. */
    val type: com.naver.prismplayer.analytics.trackings.TrackingUnit
        get() = timeUnit
}

/** What a media's play info says of it for the player's reports. */
data class PlayerEvent(
    val id: String? = null,
    val broadcastId: String? = null,
    val transactionId: String? = null,
    val action: String? = null,
    val liveStartTime: Long = 0L,
    val serviceId: Int = 0,
    val liveStatus: com.naver.prismplayer.live.LiveStatus? = null,
    val isTimeMachine: Boolean = false,
    val packageName: String? = null,
    val provider: String? = null,
    val isSlideEnabled: Boolean = false,
    val isPreview: Boolean = false,
    val userId: String? = null,
    val userName: String? = null,
    val userImage: String? = null,
    val trafficThrottling: Int = 0,
    val expireTime: Long = 0L,
    // An audio's (AudioInfoKt).
    val title: String? = null,
    val description: String? = null
)
