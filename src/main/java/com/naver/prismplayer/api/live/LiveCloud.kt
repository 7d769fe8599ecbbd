/*
 * Converts a LiveCloud live play-info response into a player MediaItem. mediaOf walks each media
 * entry and turns its encoding tracks into video and audio MediaTracks that carry content
 * protection. It then adds metadata, API endpoints, thumbnails, advertising and an optional
 * multiview track set. multiTrackSetOf and multiViewTrackIdOf both match encoding tracks to
 * multiview templates by template id and track-info id. Protection comes from
 * liveContentProtectionOf, which for SMP signs a token through generateSmpToken.
 */
package com.naver.prismplayer.api.live

import android.net.Uri
import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.MediaAdvertise
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaExtras
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaLayout
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaSource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.ProjectionType
import com.naver.prismplayer.SourceType
import com.naver.prismplayer.TextTrack
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.QualityResolver
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.security.SmpTokenSigner
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.forEachNeighbored
import com.naver.prismplayer.utils.indexLabel
import com.naver.prismplayer.utils.mediaTrackSetId
import com.naver.prismplayer.utils.parseUri
import com.naver.prismplayer.utils.toLowerCaseEnglish
import com.naver.prismplayer.utils.toTimeMillis
import java.util.Hashtable
import kotlin.math.min

/**
 * Builds the MediaItem and throws a load exception only when no playable track results while the
 * live status is STARTED; in any other status an empty stream list is returned as is.
 */
fun mediaOf(
    playInfo: Live.PlayInfo,
    liveId: String? = playInfo.meta.liveId,
    apiStage: ApiStage.Stage = ApiStage.Stage.RELEASE
): MediaItem {
    // Resolves the source type from the protocol of the media
    fun sourceTypeOf(protocol: String?, uri: Uri): SourceType =
        when {
            // Protocol wins over the path, so protocol "HLS" with a ".mpd" path gives HLS; with a
            // null protocol, a path ending "stream.MPD" gives DASH and anything else falls back to
            // HLS.
            protocol.equals("DASH", ignoreCase = true) -> SourceType.DASH
            protocol.equals("HLS", ignoreCase = true) -> SourceType.HLS
            uri.lastPathSegment?.endsWith(".mpd", ignoreCase = true) == true -> SourceType.DASH
            else -> SourceType.HLS
        }

    // Collects at most two protections per media: one live protection from the contentProtection
    // block and one Widevine entry when the drm string contains "Widevine" in any case.
    fun contentProtectionsOf(media: Live.Media): List<ContentProtection> {
        val protectionSystems = mutableListOf<ContentProtection>()
        media.contentProtection?.run {
            // The algorithm is lowercased first, so "Akamai-SMP" still matches; an unknown
            // algorithm or a failed SMP signature yields null and nothing is added.
            liveContentProtectionOf(
                algorithm?.toLowerCaseEnglish(),
                suTokenName,
                suExpireSeconds,
                suAcl,
                playInfo.meta.cdnInfo.cdnType
            )?.let { protectionSystems += it }
        }
        media.drm?.run {
            if (contains("Widevine", ignoreCase = true)) {
                protectionSystems += ContentProtection(DrmType.WIDEVINE, null, null)
            }
        }
        return protectionSystems
    }

    val multiViewTrackSet = multiTrackSetOf(playInfo)
    val mediaDimension =
        MediaDimension(projectionType = if (multiViewTrackSet != null) ProjectionType.PROJECTION_MULTIVIEW else ProjectionType.PROJECTION_PLAIN)

    /**
     * Builds the video and audio tracks of a single media.
     */
    fun mediaTracksOf(index: Int, media: Live.Media): List<MediaTrack> {
        // A media without encoding tracks contributes no MediaTrack at all.
        val encodingTrack = media.encodingTrack ?: return emptyList()

        // Splits the encoding tracks by audioOnly so video and audio end up in separate track
        // sets.
        val tracksByAudioOnly = encodingTrack.groupBy { it.audioOnly }
        // Audio-only tracks put defaultBest entries first, then lower weight first.
        val audioOnlyTracks = tracksByAudioOnly[true]
            ?.sortedWith(compareByDescending<Live.Track> { it.defaultBest }.thenBy { it.weight })
            ?: emptyList()
        // Video tracks run from highest resolution down, with higher frame rate first when
        // resolutions tie.
        val videoTracks = tracksByAudioOnly[false]
            ?.sortedWith(compareByDescending<Live.Track> { it.resolution }.thenByDescending { it.videoFrameRate })
            ?: emptyList()

        // Return if there is no track
        if (videoTracks.isEmpty() && audioOnlyTracks.isEmpty()) {
            return emptyList()
        }

        // Every stream of this media shares this one URI; when the path is missing or unparsable,
        // the streams below fall back to Uri.EMPTY and no initial stream is added.
        val mediaUri = media.path?.parseUri()
        val sourceType = sourceTypeOf(media.protocol, mediaUri ?: Uri.EMPTY)
        val contentProtections = contentProtectionsOf(media)

        val videoStreams = mutableListOf<MediaStream>()
        val audioStreams = mutableListOf<MediaStream>()

        // The initial stream carries only an index label and no size or codec, and sits ahead of
        // the per-track streams in the same list.
        if (mediaUri != null) {
            if (videoTracks.isNotEmpty()) {
                // Add initial video stream
                val videoTrack = VideoTrack2(indexLabel(index))
                val stream =
                    MediaStream(
                        mediaUri,
                        videoTrack,
                        contentProtections = contentProtections,
                        dynamicStreaming = sourceType == SourceType.DASH,
                        sourceType = sourceType
                    )
                videoStreams += stream
            } else if (audioOnlyTracks.size > 1) {
                // Add initial audio stream only when audio track more than one for supporting multiple audio
                val audioTrack = AudioTrack(indexLabel(index), 0)
                val stream =
                    MediaStream(
                        mediaUri,
                        audioTrack,
                        contentProtections = contentProtections,
                        dynamicStreaming = sourceType == SourceType.DASH,
                        sourceType = sourceType
                    )
                audioStreams += stream
            }
        }

        val mediaTracks = mutableListOf<MediaTrack>()

        // Add videos
        var streamId = index
        videoTracks.forEachNeighbored { _, track, prevTrack, nextTrack ->
            // Build track: its size, frame rate and codec as the encoding gives them; a Dolby Vision
            // codec (e.g. "dvh1") makes it an HDR track
            val videoTrack = VideoTrack2(
                id = indexLabel(streamId),
                height = track.videoHeight?.toInt() ?: 0,
                mimeType = normalizeVideoMimeType(track.videoCodecs),
                width = track.videoWidth?.toInt() ?: 0,
                frameRate = track.videoFrameRate?.toFloat() ?: 0f,
                resolution = track.resolution,
                hdrType = if (MimeTypes.getMediaMimeTypeOfCodecs(track.videoCodecs) == MimeTypes.VIDEO_DOLBY_VISION) HdrType.DOLBY_VISION else HdrType.NONE
            )
            val stream =
                MediaStream(
                    mediaUri ?: Uri.EMPTY,
                    videoTrack,
                    contentProtections = contentProtections,
                    dynamicStreaming = sourceType == SourceType.DASH,
                    sourceType = sourceType
                )

            // Add to track
            videoStreams += stream
        }

        // Add video
        if (videoStreams.isNotEmpty()) {
            // The video set takes the current streamId and moves it on, so the audio set below
            // gets the next id.
            val groupId = mediaTrackSetId(streamId++, sourceType)
            // With multiview active, the set id is the multiview track id that matches this media,
            // so it lines up with the MultiTrack entries; it falls back to the group id when no
            // template matches.
            val trackSetId =
                if (multiViewTrackSet != null) multiViewTrackIdOf(playInfo, media)
                    ?: groupId
                else groupId

            mediaTracks += MediaTrack(
                videoStreams,
                id = trackSetId
            )
        }

        // Add audios
        audioOnlyTracks.forEachNeighbored { _, track, previous, next ->
            val audioTrack = AudioTrack(
                id = indexLabel(streamId),
                samplingRate = track.audioSamplingRate?.toInt(),
                channelCount = track.audioChannels?.toInt(),
                label = null
            )
            val stream =
                MediaStream(
                    mediaUri ?: Uri.EMPTY,
                    audioTrack,
                    contentProtections = contentProtections,
                    dynamicStreaming = sourceType == SourceType.DASH,
                    sourceType = sourceType
                )
            audioStreams += stream
        }

        // Add audio
        if (audioStreams.isNotEmpty()) {
            // The audio set covers the initial audio stream, when present, plus one stream per
            // audio-only track.
            val groupId = mediaTrackSetId(streamId, sourceType)
            mediaTracks += MediaTrack(audioStreams, groupId)
        }
        return mediaTracks
    }

    val serviceMeta = playInfo.serviceMeta
    val contentId = playInfo.meta.videoId
    // Open time prefers the open timestamp over the start timestamp and is 0 when the play info
    // has neither.
    val openDate = playInfo.live?.open ?: playInfo.live?.start
    val openTime = openDate?.toTimeMillis() ?: 0L
    val liveStatus = playInfo.live?.status?.let { liveStatusOf(it) }
    val mediaMetadata = MediaMetadata(
        id = liveId,
        streamSeq = playInfo.meta.contentId,
        contentId = contentId ?: liveId,
        subject = serviceMeta?.subject,
        openTime = openTime,
        liveStatus = liveStatus,
        timeMachine = playInfo.live?.timeMachine ?: false,
        appName = "com.naver.live"
    )

    val mediaTracks = mutableListOf<MediaTrack>()
    val drmMediaTracks = mutableListOf<MediaTrack>()
    // The index passed to mediaTracksOf is the count of tracks built so far across both lists.
    playInfo.media?.forEach { encodings ->
        // Fairplay 디코딩 파일 제외
        if ("FairPlay".equals(encodings.drm, true)) return@forEach

        // separate secured tracks
        mediaTracksOf(mediaTracks.size + drmMediaTracks.size, encodings).forEach { track ->
            when {
                // A track counts as secured only when every one of its streams reports isSecure;
                // secured tracks keep their relative order and are appended after all unsecured
                // ones.
                track.streams.all { stream -> stream.isSecure } -> drmMediaTracks.add(track)
                else -> mediaTracks.add(track)
            }
        }
    }
    // append secured tracks at tail
    mediaTracks += drmMediaTracks

    // A live that is not STARTED may have no media yet, so only a started live with no tracks is
    // treated as a load failure.
    if (mediaTracks.isEmpty() && mediaMetadata.liveStatus == LiveStatus.STARTED) {
        throw PrismPlayerException.fromLoadCause(IllegalArgumentException("LivePlayInfo.media is null"))
    }

    // HDR
    val hdrTrack = mediaTracks.find { track: MediaTrack ->
        track.streams.any { it.videoTrack?.hdrType == HdrType.DOLBY_VISION }
    }
    // A single Dolby Vision stream in any track marks the whole item's dimension as Dolby Vision.
    val dimension =
        if (hdrTrack != null) mediaDimension.copy(hdrType = HdrType.DOLBY_VISION) else mediaDimension

    // API stage
    val api = LivePlaybackUri.uriOf(apiStage)
    // The watching endpoint is the path of the first api entry named "watching" and is signed with
    // the same hmac as the stage's own API.
    val watchingApi =
        playInfo.api?.firstOrNull { it.name == "watching" }?.path?.parseUri()?.run {
            ApiStage.Request(this, hmac = api.hmac)
        }
    // A polling URI is built only for a non-empty liveId, by appending the polling-status path
    // under the stage's base URI.
    val pollingUri = liveId?.takeUnless { it.isEmpty() }?.run {
        api.uriValue.buildUri {
            appendEncodedPath("livecloud/lives/v2/$liveId/polling-status")
        }
    }
    val pollingStatus = pollingUri?.run {
        ApiStage.Request(this, hmac = api.hmac)
    }
    // Playback v2 has no URI here and only passes the stream sequence through its extras.
    val playback2 =
        ApiStage.Request(Uri.EMPTY, extras = mapOf("streamSeq" to playInfo.meta.streamSeq.toString()))
    val apiStage = ApiStage(
        clientId = apiStage,
        watchingApi = watchingApi,
        pollingStatusApi = pollingStatus,
        playbackV2 = playback2
    )

    val coverImage = serviceMeta?.coverImgUrl?.parseUri()
    val thumbnail = playInfo.thumbnail
    val thumbnailUriTemplate = thumbnail?.timeMachineThumbnailTemplate
    // Thumbnails need both a thumbnail block and a time-machine template; missing either gives an
    // empty list.
    val liveThumbnails =
        if (thumbnail == null || thumbnailUriTemplate == null) emptyList() else {
            // In multiview, each media with both a matching track id and a mediaId maps that track
            // id to a ("mediaId", id) pair; a later media with the same track id overwrites the
            // earlier one.
            val extras = if (playInfo.multiview == null) emptyMap() else {
                mutableMapOf<String, Pair<String, String>>().also { extras ->
                    playInfo.media?.forEach { media ->
                        val trackId = multiViewTrackIdOf(playInfo, media)
                        if (trackId == null || media.mediaId == null) return@forEach
                        extras[trackId] = "mediaId" to media.mediaId
                    }
                }
            }
            // One LiveThumbnail per type: for a template ".../{type}/{seq}.jpg" and type "480",
            // the template becomes ".../480/{seq}.jpg" with size hint 480, and a non-numeric type
            // gets size hint 0.
            thumbnail.types.map { type ->
                val uri = thumbnailUriTemplate.replace("{type}", type)
                LiveThumbnail(
                    template = uri,
                    sizeHint = type.toIntOrNull() ?: 0,
                    timeHint = playInfo.live?.start?.toTimeMillis() ?: 0L,
                    timeDefinition = "{seq}",
                    requestParams = extras
                )
            }
        }
    // The cover is the parsed cover image URL, or null when it is missing.
    val mediaExtras = MediaExtras(cover = coverImage, thumbnails = liveThumbnails)

    // An advertise entry exists only when the service meta provides an ad URL; its ad system is
    // derived from the info field.
    val advertise =
        serviceMeta?.advertise?.run { url?.let { url -> MediaAdvertise(adSystem = adSystemOf(info), url = url) } }

    return MediaItem(
        streams = mediaTracks,
        isLive = true,
        multiTrackSet = multiViewTrackSet,
        extendedStartTime = true,
        advertise = advertise,
        api = apiStage,
        metadata = mediaMetadata,
        mediaExtras = mediaExtras,
        dimension = dimension
    )
}

/**
 * 멀티 트랙셋 트랙을 만듭니다.
 */
private fun multiTrackSetOf(playInfo: Live.PlayInfo): TextTrack? {
    // Returns null when the play info has no multiview templates, so the item then uses a plain
    // projection.
    val multiView = playInfo.multiview
    if (multiView.isNullOrEmpty()) return null

    // Yields one MultiTrack per distinct pair of template id and track-info id found on this
    // media's encoding tracks; a pair with no matching template or track info is skipped.
    fun Live.Media.multiTracksOf(): List<MultiTrack> {
        val encodingTracks = encodingTrack
        if (encodingTracks.isNullOrEmpty()) return emptyList()

        // Metadata of multi track should be filled.
        // templateID / trackInfoID
        val multiViewTracks = encodingTracks
            .filterNot { track -> track.multiviewTemplateId == null || track.multiviewTrackInfoId == null }

        // multiview
        val multiViewTrackMap =
            multiViewTracks.groupBy { it.multiviewTemplateId!! to it.multiviewTrackInfoId!! }
        if (multiViewTrackMap.isEmpty()) return emptyList()

        // matching multiTrack info
        val multiTracks = mutableListOf<MultiTrack>()
        paths@ for (key in multiViewTrackMap.keys) {
            val (templateId, trackInfoId) = key
            val template = multiView.find { view -> view.multiviewTemplateId == templateId }
                ?: continue
            val trackInfo = template.multiviewTrackInfo.find { trackInfo ->
                trackInfo.multiviewTrackInfoId == trackInfoId
            }
                ?: continue

            if (multiViewTrackMap[key].isNullOrEmpty()) continue@paths

            // resolving multitrack layout
            val layout2TrackMap = trackInfo.frameIdAndTrackIdMappingList
            // A layout source is built only when the track info maps frames to tracks; each
            // frame's id indexes that mapping list, and a frame with a null or out-of-range id is
            // dropped.
            val source = if (layout2TrackMap.isNullOrEmpty()) null else {
                MediaSource(
                    MediaLayout(
                        width = template.canvas.composingCanvas.width,
                        height = template.canvas.composingCanvas.height
                    ),
                    template.composingFrameInfo.mapNotNull { frameInfo ->
                        val frameId = frameInfo.frameId ?: return@mapNotNull null
                        val trackIndex = layout2TrackMap?.getOrNull(frameId)
                            ?: return@mapNotNull null
                        // Frame position defaults to 0,0 when x or y is missing.
                        MediaLayout(
                            mediaTrackId = trackIndex,
                            positionX = frameInfo.x ?: 0,
                            positionY = frameInfo.y ?: 0,
                            width = frameInfo.width,
                            height = frameInfo.height
                        )
                    }
                )
            }
            // The track id serves as both the MultiTrack id and its name.
            val multiTrack = MultiTrack(trackInfo.trackId, trackInfo.trackId, source = source)
            multiTracks += multiTrack
        }
        return multiTracks
    }

    // MultiTracks are gathered across all media in media order.
    val multiTracksOfMedia = mutableListOf<MultiTrack>()
    playInfo.media?.forEach { media ->
        val mediaTracks = media.multiTracksOf()
        if (mediaTracks.isNotEmpty()) multiTracksOfMedia.addAll(mediaTracks)
    }

    // Pick default track
    val defaultMultiViewTrackIndex =
        multiTracksOfMedia.indexOfFirst { it.source != null }.also { if (it < 0) return null }
    // Only the default entry is copied with selected set, and it replaces its own slot in a copy
    // of the list.
    val multiViewTrack =
        multiTracksOfMedia[defaultMultiViewTrackIndex].copy(selected = true)

    // Multiview
    return TextTrack(
        name = multiViewTrack.name,
        multiTracks = multiTracksOfMedia.toMutableList().apply { this[defaultMultiViewTrackIndex] = multiViewTrack }
    )
}

/**
 * [미디어]
 *
 * * 라이브에서 멀티트랙셋을 위해 TrackId를 동적으로 할당함
 * * 멀티뷰를 합성하고 있는 미디어는 템플릿 맵을 통해 TrackId를 발급함
 */
private fun multiViewTrackIdOf(playInfo: Live.PlayInfo, media: Live.Media): String? {
    // Unlike multiTrackSetOf, empty template or track-info ids are skipped here as well as null
    // ones.
    val multiView = playInfo.multiview
    if (multiView.isNullOrEmpty()) return null

    val encodingTracks = media.encodingTrack
    if (encodingTracks.isNullOrEmpty()) return null

    var multiViewTrackId: String? = null
    // The first encoding track that resolves to a template and track info decides the result;
    // later tracks are not examined.
    for (track in encodingTracks) {
        val templateId = track.multiviewTemplateId
        if (templateId.isNullOrEmpty()) continue

        val trackInfoId = track.multiviewTrackInfoId
        if (trackInfoId.isNullOrEmpty()) continue

        // Matching multiview info
        val template = multiView.find { it.multiviewTemplateId == track.multiviewTemplateId }
            ?: continue
        val trackInfo = template.multiviewTrackInfo
            .find { it.multiviewTrackInfoId == track.multiviewTrackInfoId } ?: continue

        multiViewTrackId = trackInfo.trackId
        break
    }
    return multiViewTrackId
}

/**
 * LiveCloud에서 전송된 미디어 status 코드를 매핑합니다.
 */
fun liveStatusOf(status: String): LiveStatus? = LiveStatus.values()
    .find { it.name.equals(status, true) }

/**
 * Exposes the stream sequence as a string for use as a content id.
 */
internal val Live.Meta.contentId: String
    get() = streamSeq.toString()

/**
 * Resolution is classified from the shorter side, so 1920x1080 and 1080x1920 both pass 1080 to
 * QualityResolver; missing sizes count as 0.
 */
internal val Live.Track.resolution: Int
    get() = QualityResolver.resolutionOf(min(videoWidth ?: 0L, videoHeight ?: 0L).toInt())

// Normalize codecs mime type
// h264 -> video/avc
// h265 -> video/hevc
internal fun normalizeVideoMimeType(videoCodecs: String?): String? =
    when (val codecs = videoCodecs?.toLowerCaseEnglish()) {
        "h264" -> "video/avc"
        "h265" -> "video/hevc"
        // Codecs are lowercased first, so "H264" maps to video/avc, and any other value such as
        // "vp9" becomes "video/vp9".
        null -> null
        else -> "video/" + codecs
    }

/**
 * Maps an already lowercased algorithm name to a DRM type; any name other than the two akamai
 * values yields null.
 */
fun liveContentProtectionOf(
    algorithm: String?,
    suTokenName: String? = null,
    suExpireSeconds: Long? = 32400,
    suAcl: String? = null,
    cdnType: String? = null
): ContentProtection? {
    // map algorithm
    val protectionType =
        when (algorithm) {
            "akamai-smp" -> DrmType.SECURE_LIVE_SMP
            "akamai-gda" -> DrmType.SECURE_LIVE_GDA
            else -> null
        }

    return liveContentProtectionOf(
        protectionType, suTokenName, suExpireSeconds, suAcl, cdnType
    )
}

/**
 * GDA needs no extras, while SMP carries a signed token and is dropped entirely when signing
 * fails; the expiry defaults to 32400 seconds when the caller passes nothing.
 */
fun liveContentProtectionOf(
    protectionSystem: DrmType?,
    suTokenName: String? = null,
    suExpireSeconds: Long? = 32400,
    suAcl: String? = null,
    cdnType: String? = null
): ContentProtection? =
    when (protectionSystem) {
        DrmType.SECURE_LIVE_GDA -> ContentProtection(DrmType.SECURE_LIVE_GDA)
        DrmType.SECURE_LIVE_SMP ->
            generateSmpToken(suTokenName, suExpireSeconds, suAcl, cdnType)?.let { token ->
                ContentProtection(DrmType.SECURE_LIVE_SMP, extras = mapOf("token" to token))
            }
        else -> null
    }

/**
 * LiveCloud에 보안 토큰으로 사용할 SMP 토큰을 생성합니다.
 */
internal fun generateSmpToken(
    tokenName: String?,
    expireTime: Long?,
    acl: String?,
    cdnType: String?
): String? {
    // Reads key material from the application context; the key index depends on whether the CDN
    // type is "LCDN" or "GS", and every other type, null included, takes the other pair.
    val context = Player.configuration.application
    val map = Hashtable<String, String>()
    val mcdn =
        if (cdnType == "LCDN" || cdnType == "GS") NativeSupport.getKey(context,
            10) else NativeSupport.getKey(context, 5)
    val masalt =
        if (cdnType == "LCDN" || cdnType == "GS") NativeSupport.getKey(context,
            11) else NativeSupport.getKey(context, 6)
    // A null token name or ACL falls back to a fixed default, and the expiry is written out as
    // text.
    map["token_name"] = if (tokenName == null) "__bgda__" else tokenName
    map["window_seconds"] = expireTime.toString()
    map["acl"] = acl ?: "/*"
    map["key"] = mcdn
    map["salt"] = masalt
    // A signing failure is logged and turned into null instead of being thrown.
    return runCatching {
        SmpTokenSigner.sign(map)
    }.onFailure {
        Logger.e("LIVE", "Failed to generate SMP token!", it)
    }.getOrNull()
}
