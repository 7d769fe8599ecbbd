/*
 * Converts a parsed PlayInfo response into a MediaItem the player can use. mediaOf is the entry
 * point. It builds API stage items and tracking from meta, a PlayerEvent, caption MediaTexts, a
 * sprite thumbnail track, a map of per-resolution downloads and the stream sets. When the response
 * has streams, each one becomes an adaptive stream set, and the fixed videos form one more set if
 * that set has entries; otherwise only the videos list is used. The media dimension is computed
 * once and passed to every list builder, so display names share one suffix. HLS template data on
 * stream videos becomes manifest params kept in the item's hlsManifest.
 */
package com.naver.prismplayer.api.playinfo

import android.net.Uri
import android.os.Build
import android.util.Base64
import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.analytics.qoe.Policy
import com.naver.prismplayer.analytics.qoe.Tracking
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.api.VodPlayUri
import com.naver.prismplayer.CaptionTrack
import com.naver.prismplayer.MediaExtras
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.ProjectionType
import com.naver.prismplayer.StereoMode
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.manifest.hls.HlsMultiVariantParam as HlsMediaParam
import com.naver.prismplayer.manifest.hls.HlsVariantParam
import com.naver.prismplayer.manifest.hls.HlsSegmentInfo
import com.naver.prismplayer.manifest.hls.HlsTrackType
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.MediaAdvertise
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.utils.toKilobytes
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.audio.AudioNormalizeParams.NormalizeMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.player.upstream.CacheUpstreamFactory
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.DimensionType
import com.naver.prismplayer.security.toSecureHlsDownloadUri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.PlayerEvent
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.analytics.trackings.TrackingUnit
import com.naver.prismplayer.utils.JapanRegion
import com.naver.prismplayer.utils.autoTrackName
import com.naver.prismplayer.utils.createStreamSet
import com.naver.prismplayer.utils.currentRegion
import com.naver.prismplayer.utils.dimensionSuffix
import com.naver.prismplayer.utils.isNullOrNullLiteral
import com.naver.prismplayer.utils.parseIsoToMs
import com.naver.prismplayer.utils.parseResolution
import com.naver.prismplayer.utils.parseUri
import com.naver.prismplayer.utils.parseUtcToMs
import com.naver.prismplayer.utils.toKilobytes
import com.naver.prismplayer.utils.videoTrackName
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * mediaOf looks up meta apiList entries under these names to fill the matching ApiStage slots; an
 * entry with any other name is parsed but never used.
 */
private const val API_PLAYCOUNT = "count"
private const val API_PLAYTIME = "playTime"
private const val API_PLAYQUAILTY = "playQuality"
private const val API_SHARE = "share"
private const val API_WATCHING = "watching"
private const val API_WAITING = "waiting"
private const val TAG = "PlayInfo"
/**
 * Only this dimension value makes mediaDimensionOf return a spherical type, which is 180 or 360
 * depending on the projection type.
 */
private const val DEFAULT_360_DEGREE_DIMENSION_STRING = "360"

/**
 * Parses adInfo as a JSON array of string maps and returns the adSystem of the first element. A
 * null input, a parse failure caught by runCatching, or an empty list all give null. Because map
 * runs before firstOrNull, a first element without adSystem also gives null, even when a later
 * element has one.
 */
internal fun adSystemOf(adInfo: String?): String? = adInfo?.let {
    runCatching {
        parseJson<List<Map<String, String>>>(
            it, object : TypeToken<List<Map<String, String>>>() {}.type
        )?.map {
            it["adSystem"]
        }?.firstOrNull()
    }.getOrNull()
}

/**
 * Returns null for a missing or disabled feature, so the PlayInfo overload at the end falls back
 * to default AudioNormalizeParams.
 */
internal fun createAudioNormalizeParam(feature: ExternalFeature?): AudioNormalizeParams? {
    if (feature == null || !feature.enable) return null
    // The default Base64 alphabet is used only when contentEncoding is base64, ignoring case; any
    // other or null encoding uses the URL-safe alphabet. A decode error is logged and leaves
    // metadata null instead of failing the whole call.
    val metadata: ByteArray? = if (feature.data != null) {
        try {
            if (feature.contentEncoding.equals("base64", true)) {
                Base64.decode(feature.data, Base64.DEFAULT)
            } else {
                Base64.decode(feature.data, Base64.URL_SAFE)
            }
        } catch (e: Exception) {
            Logger.logException("Loudness", "Loudness Metadata Error", e)
            null
        }
    } else null

    // The mode is matched case-insensitively. For example, gaudio with decoded metadata gives
    // STRICT, gaudio without metadata gives CLIENT, and an unknown or missing mode gives NONE.
    val mode = when (feature.properties?.mode?.lowercase(Locale.US)) {
        "transparent" -> {
            AudioNormalizeParams.NormalizeMode.TRANSPARENT
        }
        "gaudio" -> {
            if (metadata != null) AudioNormalizeParams.NormalizeMode.STRICT
            else AudioNormalizeParams.NormalizeMode.CLIENT
        }
        else -> AudioNormalizeParams.NormalizeMode.NONE
    }

    // Target loudness defaults to -16 when properties or the value are absent.
    return AudioNormalizeParams(mode, feature.properties?.targetLoudness ?: -16F, metadata)
}

/**
 * Returns null for the whole stream unless it has videos and every one of them has a template. The
 * stream source and each video source are passed through the CacheUpstreamFactory lookup, and each
 * variant is keyed by its looked-up source, so two videos with the same key keep only the last
 * one.
 */
private fun createHlsManifestParam(stream: Stream): HlsMediaParam? {
    if (stream.videos.isNullOrEmpty()) {
        return null
    }
    if (stream.videos.size != stream.videos.filter { it.template != null }.size) {
        return null
    }

    val fakeManifest = CacheUpstreamFactory.get()[stream.source.parseUri()]
    val tracks = mutableMapOf<String, HlsVariantParam>()
    // The param's version ends up as the last video's template version, with 3 as the default.
    var version = 3
    for (video in stream.videos) {
        val source = CacheUpstreamFactory.get()[video.source?.parseUri()]
        version = video.template?.body?.version ?: 3
        // The template resolution is read as WIDTHxHEIGHT, and a missing or non-numeric part falls
        // back to the encoding option. For example, 1920x1080 gives 1920 and 1080, while x720
        // gives the encoding width and 720.
        val resolutionInfo = video.template?.body?.resolution?.split("x")
        val width = runCatching { resolutionInfo?.getOrNull(0)?.toInt() }.getOrNull() ?: video.encodingOption.width
        val height = runCatching { resolutionInfo?.getOrNull(1)?.toInt() }.getOrNull() ?: video.encodingOption.height
        val segment = HlsSegmentInfo(
            format = video.template?.body?.format,
            extInfos = video.template?.body?.extInfos,
            mediaSequence = video.template?.body?.mediaSequence ?: 0
        )
        // Bitrate prefers the template bandwidth; otherwise it is the video plus audio bitrate
        // passed through toKilobytes, with a missing part counted as 0.
        tracks[source] = HlsVariantParam(
            uri = source,
            trackInfo = VideoTrack2(
                id = video.id,
                bitrate = video.template?.body?.bandwidth
                    ?: ((video.bitrate.video ?: 0.0) + (video.bitrate.audio ?: 0.0)).toKilobytes(),
                width = width,
                height = height
            ),
            type = HlsTrackType.VIDEO,
            version = version,
            segment = segment
        )
    }
    return if (tracks.isNotEmpty()) {
        HlsMediaParam(
            uri = fakeManifest,
            version = version,
            tracks = tracks
        )
    } else {
        return null
    }
}

/**
 * Takes the sphericalVideoV1 rendering info, if any, and passes its stereo mode, projection type
 * and projection angles to mediaDimensionOf. Without rendering info all of these are null, and the
 * dimension string alone decides the result.
 */
internal fun createMediaDimension(
    dimension: String?,
    dimensionRendering: DimensionRendering?,
    copyProtection: Boolean = false
) = dimensionRendering?.sphericalVideoV1.let { spherical ->
    mediaDimensionOf(
        dimension, spherical?.stereoMode, spherical?.projectionType,
        spherical?.projectionHeader?.pitch,
        spherical?.projectionHeader?.roll,
        spherical?.projectionHeader?.yaw,
        copyProtection
    )
}

/**
 * Turns videos into fixed-quality MediaStreams. Each video is paired with its parsed resolution. A
 * video is kept if it has a real source, or a DRM entry when it has no source, and its resolution
 * does not exceed maxResolution. Kept videos are sorted by resolution and then by video bitrate,
 * both descending. Returns null only when videos is null.
 */
private fun createMediaStreamList(
    channel: Int,
    videos: List<Video>?,
    maxResolution: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Int.MAX_VALUE else 1080,
    dimensionType: DimensionType = DimensionType.DIMENSION_NORMAL,
    authInfo: Map<String, String>? = null,
    protections: List<ContentProtection>? = null,
    downloads: Map<Int, Download> = emptyMap()
): List<MediaStream>? = videos?.asSequence()?.map {
    it to parseFixedStreamResolution(it)
}?.filter {
    ((it.first.source.isNullOrNullLiteral() && it.first.drm != null)
        || it.first.source.isNullOrNullLiteral().not()) && it.second <= maxResolution
}?.sortedWith(
    compareByDescending<Pair<Video, Int>> { it.second }.thenByDescending { it.first.bitrate.video }
)?.mapIndexed { i, (video, resolution) ->
    val download = if (resolution == 0) downloads.keys.filter { it <= maxResolution }
        .maxOrNull()?.let { max ->
            downloads[max]
        } else {
        // Any other resolution takes the download keyed by exactly that resolution, or none. A
        // resolution of 0 instead takes the highest download key not above maxResolution.
        downloads[resolution]
    }
    // i is the position in the sorted order, so track ids follow quality order; a missing download
    // gives Uri.EMPTY.
    mediaStreamOf(
        channel, video, i, resolution, dimensionType, authInfo, protections,
        download?.downloadUri ?: Uri.EMPTY
    )
}?.groupBy {
    (it.track as? VideoTrack2)?.width
}?.values?.map { list ->
    // tracks of the same width get "+" suffixes so their names stay distinct
    list.mapIndexed { index, item ->
        var name = (item.track as VideoTrack2).name()
        // The track is rebuilt through makeCopy and setName, and the MediaStream is copied with
        // the new track. groupBy keeps widths in order of first appearance, so the flattened
        // result follows that group order.
        val track = (item.track as VideoTrack2).makeCopy()
        if (list.size > 1) {
            // With three tracks of one width, the first gets two plus signs, the second one and
            // the last none, giving names N++, N+ and N.
            name += "+".repeat(list.size - (index + 1))
        }
        item.copy(track = track.setName(name).build())
    }
}?.flatten()

/**
 * Builds one stream set's list. It starts with an adaptive entry for the stream source, with
 * resolution 0 and an auto track id, then appends the stream's fixed videos from
 * createMediaStreamList. Stream keys become authInfo by name, and a later duplicate name
 * overwrites an earlier one.
 */
private fun createMediaStreamListFromStreamList(
    channel: Int,
    stream: Stream,
    mediaDimension: MediaDimension,
    downloads: Map<Int, Download> = emptyMap()
): List<MediaStream> {
    val mediaStreamList = arrayListOf<MediaStream>()
    val authInfo = stream.keys?.map { it.name to it.value }?.toMap()
    val maxResolution = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Int.MAX_VALUE else 1080

    // The adaptive entry takes the download with the highest resolution allowed on this device.
    // For example, keys 480, 720 and 1440 below API 24 give the 720 download.
    val download = downloads.keys.filter { it <= maxResolution }
        .maxOrNull()?.let { max ->
            downloads[max]
        }
    // SHLS streams get a SECURE_VOD protection whose license URL is the value of the first
    // url-typed key named auth, or null. Other stream types get no protection. The same
    // protections are passed down to every fixed video of the stream.
    val protections = if (stream.type == "SHLS") {
        listOf(
            ContentProtection(
                drmType = DrmType.SECURE_VOD,
                licenseUrl = stream.keys?.filter {
                    it.type == "url" && it.name == "auth"
                }?.firstOrNull()?.value
            )
        )
    } else null

    // isHeader is true only for non-SHLS streams that have no auth keys.
    val streamSet = MediaStream(
        uri = stream.source.parseUri(),
        track = VideoTrack2(
            id = autoTrackName(channel),
            resolution = 0,
            stream = true
        ),
        authInfo = authInfo,
        sourceFrom = stream.sourceFrom,
        contentProtections = protections,
        downloadUri = download?.downloadUri ?: Uri.EMPTY,
        isHeader = stream.type != "SHLS" && authInfo.isNullOrEmpty()
    )
    mediaStreamList.add(streamSet)
    createMediaStreamList(
        channel,
        stream.videos,
        maxResolution,
        mediaDimension.dimensionType,
        authInfo, protections, downloads
    )?.let {
        mediaStreamList.addAll(it)
    }
    return mediaStreamList
}

/**
 * Videos used without streams get the default maxResolution and no auth or protections; a null
 * result becomes an empty list.
 */
private fun createMediaStreamListFromVideos(
    channel: Int,
    videos: Videos?,
    mediaDimension: MediaDimension,
    downloads: Map<Int, Download> = emptyMap()
) = createMediaStreamList(
    channel,
    videos?.list,
    dimensionType = mediaDimension.dimensionType,
    downloads = downloads
) ?: emptyList()

/**
 * A missing download source gives Uri.EMPTY; otherwise the MD5 checksum key, if present, is passed
 * to toSecureHlsDownloadUri.
 */
private val Download.downloadUri: Uri
    get() = source?.toSecureHlsDownloadUri(md5) ?: Uri.EMPTY

/**
 * Takes the first key whose type is checksum and whose name is MD5, both compared ignoring case.
 */
private val Download.md5: String?
    get() = this.keys?.find {
        it.type.equals("checksum", true) && it.name.equals("MD5", true)
    }?.value

/**
 * Null unless both tId and transactionCreatedTime are set and statPolicy has at least one entry.
 */
internal val PlayInfo.qoePolicy: Policy?
    get() {
        var policy: Policy? = null
        if (tId != null && transactionCreatedTime != null) {
            val statPolicy = trackings?.statPolicy?.map {
                it.copy()
            }?.toList()
            if (statPolicy == null || statPolicy.isEmpty()) {
                return null
            }
            policy = Policy(tId, transactionCreatedTime, Tracking(statPolicy))
        }
        return policy
    }

/**
 * Maps API strings to player enums. Only dimension 360 is spherical: it gives DIMENSION_180 with
 * HALF_EQUIRECTANGULAR and DIMENSION_360 otherwise, and every other dimension is normal. For
 * stereo mode, STEREO_CUSTOM maps to left-right and any unknown value to mono. Missing angles
 * become 0.
 */
internal fun mediaDimensionOf(
    dimension: String?,
    stereoMode: String?,
    projectionType: String?,
    pitch: Float?, roll: Float?, yaw: Float?,
    copyProtection: Boolean = false
) = MediaDimension(
    dimensionType = when (dimension) {
        DEFAULT_360_DEGREE_DIMENSION_STRING -> {
            when (projectionType) {
                "HALF_EQUIRECTANGULAR" -> DimensionType.DIMENSION_180
                else -> DimensionType.DIMENSION_360
            }
        }
        else -> DimensionType.DIMENSION_NORMAL
    },
    projectionType = when (projectionType) {
        "EQUIRECTANGULAR" -> ProjectionType.PROJECTION_EQUIRECTANGULAR
        "CUBEMAP" -> ProjectionType.PROJECTION_CUBE
        "MESH_PROJECTION" -> ProjectionType.PROJECTION_MESH
        "HALF_EQUIRECTANGULAR" -> ProjectionType.PROJECTION_EQUIRECTANGULAR
        else -> when (dimension) {
            // An unknown projection falls back to equirectangular for 360 content and to plain
            // otherwise. HALF_EQUIRECTANGULAR also maps to the equirectangular projection, and its
            // 180 coverage is set through the dimension type.
            DEFAULT_360_DEGREE_DIMENSION_STRING -> ProjectionType.PROJECTION_EQUIRECTANGULAR
            else -> ProjectionType.PROJECTION_PLAIN
        }
    },
    stereoMode = when (stereoMode) {
        "MONO" -> StereoMode.STEREO_MONO
        "LEFT_RIGHT" -> StereoMode.STEREO_LEFT_RIGHT
        "TOP_BOTTOM" -> StereoMode.STEREO_TOP_BOTTOM
        "STEREO_CUSTOM" -> StereoMode.STEREO_LEFT_RIGHT
        else -> StereoMode.STEREO_MONO
    },
    pitch = pitch ?: 0f,
    yaw = yaw ?: 0f,
    roll = roll ?: 0f,
    copyProtected = copyProtection
)

/**
 * apiStage selects the HMAC info for each API item and is also stored as clientId; region defaults
 * to currentRegion().
 */
fun mediaOf(
    playInfo: PlayInfo,
    apiStage: ApiStage.Stage = ApiStage.Stage.RELEASE,
    region: String? = currentRegion(),
): MediaItem {
    Logger.e(TAG, "errorCode = ${playInfo.errorCode}")
    // An API item needs a non-empty name and source. Its offset in seconds becomes a delay in ms,
    // so 30 gives 30000. If two items share a name, toMap keeps the last one.
    val apiStageItems = playInfo.meta?.apiList?.let { items ->
        items.filter { it.name.isNotEmpty() && it.source.isNotEmpty() }.map { item ->
            item.name to ApiStage.Item(
                source = Uri.parse(item.source),
                delay = (item.offset * 1000).toLong(),
                callbackData = item.callbackData,
                hmacInfo = VodPlayUri.hmacOf(apiStage)
            )
        }
    }?.toMap()

    val qoePolicy = playInfo.qoePolicy
    val apiStages = ApiStage(
        count = apiStageItems?.get(API_PLAYCOUNT),
        time = apiStageItems?.get(API_PLAYTIME),
        share = apiStageItems?.get(API_SHARE),
        qoeCheck = apiStageItems?.get(API_PLAYQUAILTY),
        watching = apiStageItems?.get(API_WATCHING),
        waiting = apiStageItems?.get(API_WAITING),
        trackings = playInfo.trackings?.default?.map { policy ->
            MediaTracking(
                action = TrackingEventType.values().firstOrNull {
                    // Events are matched against TrackingEventType names after upper-casing, and
                    // unknown names become NONE. Offsets are seconds converted to ms, so 10 gives
                    // 10000.
                    it.name == policy.event.uppercase(Locale.US)
                } ?: TrackingEventType.NONE,
                position = TimeUnit.SECONDS.toMillis(policy.offset.toLong()),
                source = policy.url?.parseUri(),
                timeUnit = TrackingUnit.ELAPSED_TIME
            )
        }?.let { ArrayList(it) },
        poll = ApiStage.Item(source = Uri.EMPTY, qoePolicy = qoePolicy, callbackData = playInfo.meta?.contentId?.let {
            // The poll item has an empty source and carries the QoE policy, plus the contentId as
            // callback data when one exists.
            mapOf("contentId" to it)
        }),
        metaPolicy = playInfo.metaPolicy,
        region = region,
        clientId = apiStage
    )

    // transactionId comes from the QoE policy, so it is null whenever qoePolicy is null. A
    // non-positive trafficThrottling becomes 0, and a missing expireTime becomes 0.
    val mediaEvent = PlayerEvent(
        id = playInfo.meta?.masterVideoId,
        broadcastId = playInfo.meta?.contentId,
        transactionId = qoePolicy?.tid,
        action = playInfo.meta?.subject,
        liveStartTime = (if (playInfo.meta?.live?.openTime != null) {
            // openTime takes precedence over startTime; when neither time exists, or parsing
            // returns null, the result is 0.
            playInfo.meta?.live?.openTime?.parseIsoToMs(true)
        } else {
            playInfo.meta?.live?.startTime?.parseIsoToMs(true)
        }) ?: 0,
        serviceId = playInfo.meta?.serviceId ?: PrismPlayer.accountContext.getServiceKey(),
        liveStatus = playInfo.meta?.live?.status?.let { status ->
            LiveStatus.values().firstOrNull { it.name == status }
        },
        isTimeMachine = playInfo.meta?.live?.timeMachine ?: false,
        packageName = "com.naver.vod2",
        provider = playInfo.meta?.provider?.name,
        isSlideEnabled = playInfo.meta?.addon?.videoSlideApp != null,
        isPreview = playInfo.videos?.isPreview == true || playInfo.videos?.isLikePreview == true,
        userId = playInfo.meta?.user?.id,
        userName = playInfo.meta?.user?.name,
        userImage = playInfo.meta?.user?.url,
        trafficThrottling = playInfo.meta?.trafficThrottling?.takeIf { it > 0 } ?: 0,
        expireTime = playInfo.expireTime?.parseUtcToMs() ?: 0
    )

    val mediaTexts = arrayListOf<MediaText>()
    // Caption ids follow list order as text_0, text_1 and so on. A JapanRegion match overrides
    // label and subLabel, and every caption is typed text/vtt.
    playInfo.captions?.list?.forEachIndexed { i, caption ->
        val defaultRegion = JapanRegion.lookup(caption.language, caption.country)
        mediaTexts.add(
            MediaText(
                id = "text_${i}",
                uri = caption.source.parseUri(),
                language = caption.language,
                country = caption.country,
                locale = caption.locale,
                label = defaultRegion?.label ?: caption.label,
                kind = caption.type,
                fanName = caption.fanName,
                subLabel = defaultRegion?.subLabel ?: caption.subLabel,
                mimeType = "text/vtt"
            )
        )
    }

    // Only the first sprite is used. Each # in its source is replaced by the page number, so
    // totalPage 3 gives pages 0, 1 and 2.
    val thumbTrack = playInfo.thumbnails?.sprites?.getOrNull(0)?.let { sprite ->
        val list = mutableListOf<Uri>()
        for (i in 0 until sprite.totalPage) {
            list.add(Uri.parse(sprite.source.replace("#", "$i")))
        }
        CaptionTrack(
            list, sprite.columnCount, sprite.rowCount,
            sprite.thumbnailWidth, sprite.thumbnailHeight, sprite.interval
        )
    }

    // fixed-resolution downloads keyed by resolution
    val downloads = playInfo.videos?.list?.let {
        // Only videos with a positive parsed resolution and a download are kept; if two share a
        // resolution, associate keeps the later one.
        it.filter { parseFixedStreamResolution(it) > 0 && it.download != null }
    }?.associate {
        val resolution = parseFixedStreamResolution(it)
        resolution to it.download!!
    } ?: emptyMap()

    val streamSets = mutableListOf<com.naver.prismplayer.MediaTrack>()
    val hlsParams = arrayListOf<HlsMediaParam>()
    // Without streams, the videos form the single set 0. With streams, the first stream's
    // dimension applies to every set, its SHLS type sets copy protection, and stream i becomes set
    // i.
    val mediaDimension = if (playInfo.streams.isNullOrEmpty()) {
        val mediaDimension = createMediaDimension(
            playInfo.videos?.dimension,
            playInfo.videos?.dimensionRendering
        )
        streamSets.add(
            createStreamSet(
                0,
                createMediaStreamListFromVideos(0, playInfo.videos, mediaDimension, downloads)
            )
        )
        mediaDimension
    } else {
        val mediaDimension = createMediaDimension(
            playInfo.streams[0].dimension,
            playInfo.streams[0].dimensionRendering,
            playInfo.streams[0].type == "SHLS"
        )
        playInfo.streams.forEachIndexed { i, stream ->
            val streamList = createMediaStreamListFromStreamList(i, stream, mediaDimension, downloads)
            createHlsManifestParam(stream)?.let {
                hlsParams.add(it)
            }
            streamSets.add(createStreamSet(i, streamList))
        }

        playInfo.videos?.let {
            // The fixed videos then form one extra set indexed after the streams, so two streams
            // make it set 2; the set is added only when it has entries.
            val streamList = createMediaStreamListFromVideos(streamSets.size, playInfo.videos, mediaDimension, downloads)
            if (!streamList.isNullOrEmpty()) {
                streamSets.add(createStreamSet(streamSets.size, streamList))
            }
        }
        mediaDimension
    }

    val extras = MediaExtras(
        cover = playInfo.meta?.cover?.source?.parseUri(),
        relation = playInfo.meta?.relationVideo?.source?.parseUri(),
        multitrack = playInfo.meta?.multitrack?.source?.parseUri(),
        thumbTrack = thumbTrack
    )

    // An advertise block without a url yields no ad.
    val ads = playInfo.meta?.advertise?.let { advertise ->
        val url = advertise.url ?: return@let null
        MediaAdvertise(
            adSystem = adSystemOf(playInfo.meta?.advertise?.info),
            url = url
        )
    }

    // Always yields params; a missing or disabled loudness feature gives the defaults.
    val audioNormalizeParam = createAudioNormalizeParam(playInfo)
    val texts = mediaTexts.toList()
    // Live is decided only by whether a live block exists, not by its status.
    val isLive = playInfo.meta?.live != null

    // A manifest is attached only when at least one stream had templates on all of its videos.
    val hlsManifest = if (hlsParams.isNotEmpty()) {
        ManifestResource(
            tracks = hlsParams
        )
    } else null

    // Duration is the first listed video's duration in seconds converted to ms, so 12.5 gives
    // 12500; it is 0 when absent.
    val duration = ((playInfo.videos?.list?.firstOrNull()?.duration ?: 0.0) * 1000).toLong()
    return MediaItem(
        streams = streamSets,
        // what the video is: its content and video ids (the request's media id, a download's) and its subject
        metadata = MediaMetadata(playInfo.meta?.contentId, playInfo.meta?.masterVideoId, playInfo.meta?.subject),
        duration = duration,
        isLive = isLive,
        advertise = ads,
        api = apiStages,
        event = mediaEvent,
        mediaExtras = extras,
        dimension = mediaDimension,
        audioNormalizeParam = audioNormalizeParam,
        mediaTexts = texts,
        hlsManifest = hlsManifest
    )
}

/**
 * Builds one fixed-quality stream. A null or null-literal source falls back to the DRM source and
 * the DRM sourceFrom. The given protections come first, then an entry from the video's DRM; an
 * unrecognized DRM type is still added, with a null drmType.
 */
internal fun mediaStreamOf(
    groupIndex: Int,
    video: Video,
    index: Int,
    resolution: Int,
    dimensionType: DimensionType = DimensionType.DIMENSION_NORMAL,
    secureParameters: Map<String, String>? = null,
    contentProtections: List<ContentProtection>? = null,
    downloadUri: Uri = Uri.EMPTY
): MediaStream {
    val uri = if (video.source.isNullOrNullLiteral()) {
        video.drm?.source?.parseUri()
    } else {
        video.source?.parseUri()
    }
    val sourceFrom = if (video.source.isNullOrNullLiteral()) {
        video.drm?.sourceFrom
    } else {
        video.sourceFrom
    }
    val drm = contentProtections?.toMutableList() ?: ArrayList<ContentProtection>()
    video.drm?.let { videoDrm ->
        drm.add(
            ContentProtection(
                drmType = when (videoDrm.type) {
                    "Widevine" -> DrmType.WIDEVINE
                    "PlayReady" -> DrmType.PLAYREADY
                    else -> null
                },
                licenseUrl = videoDrm.licenseUrl,
                authInfo = videoDrm.certificationUrl
            )
        )
    }
    // A template counts only when its type and extInfos are both non-empty; it sets the track's
    // segment-type extra to TEMPLATE instead of NONE.
    val isTemplate =
        video.template != null && video.template.type.isNotEmpty() && video.template.body.extInfos.isNotEmpty()
    // Throws IllegalArgumentException when neither the source nor the DRM source yields a Uri.
    require(uri != null) { "mediaStreamOf : Uri is Invalid" }
    // Bitrate is the video bitrate through toKilobytes, or 0 when missing. An empty protection
    // list is passed as null, and isHeader holds only when there are no protections and no secure
    // parameters.
    return MediaStream(
        uri = uri,
        track = VideoTrack2(
            id = videoTrackName(groupIndex, index, resolution),
            displayName = parseFixedStreamDisplayName(video, dimensionType),
            bitrate = video.bitrate.video?.toKilobytes() ?: 0,
            width = video.encodingOption.width,
            height = video.encodingOption.height,
            frameRate = video.encodingOption.frameRate ?: 0F,
            resolution = resolution,
            stream = false
        ).apply {
            extra["Track.extra_key_segment_type"] =
                if (isTemplate) {
                    QualityTrack.TEMPLATE.value
                } else QualityTrack.NONE.value
        },
        authInfo = secureParameters,
        sourceFrom = sourceFrom,
        contentProtections = drm.ifEmpty { null },
        downloadUri = downloadUri,
        isHeader = drm.isEmpty() && secureParameters.isNullOrEmpty()
    )
}

internal fun parseFixedStreamDisplayName(video: Video, mediaDimensionType: DimensionType): String {
    // Returns the parsed resolution followed by the suffix for the dimension type.
    return "${parseFixedStreamResolution(video)}${dimensionSuffix(mediaDimensionType)}"
}

internal fun parseFixedStreamResolution(video: Video): Int {
    // Passes the encoding id, name, width and height to parseResolution. createMediaStreamList
    // routes a result of 0 to the highest allowed download, and mediaOf leaves such videos out of
    // the download map.
    return parseResolution(
        video.encodingOption.id,
        video.encodingOption.name,
        video.encodingOption.width,
        video.encodingOption.height
    )
}

/**
 * Reads the loudnessNormalization feature and substitutes default params when it yields null, so
 * callers always get a value.
 */
internal fun createAudioNormalizeParam(playInfo: PlayInfo): AudioNormalizeParams = createAudioNormalizeParam(
    playInfo.externalFeature?.loudnessNormalization
) ?: AudioNormalizeParams()
