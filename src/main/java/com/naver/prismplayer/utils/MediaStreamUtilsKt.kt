/*
 * Inspects, builds, names and reorders the stream sets (MediaTrack) of a MediaItem, where each set
 * holds MediaStreams and each stream carries a QualityTrack. Lookups search the sets in list
 * order, and trackGroupsOf turns sets into separate video and audio TrackGroups. Name and
 * description helpers build labels from numbers, and the DRM helpers check support through the
 * platform MediaDrm API. discardAbnormalStreams and reorderBy each return rebuilt copies of the
 * item or set. DISPLAY_NAME_POSTFIX is the only shared value, and reorderBy strips it from the
 * names of the streams it moves.
 */
package com.naver.prismplayer.utils

import android.media.MediaDrm
import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DimensionType
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.StereoMode
import com.naver.prismplayer.StreamProtocol
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.DownloadTrack
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.asVideoQuality
import com.naver.prismplayer.player.quality.bitrate
import com.naver.prismplayer.player.quality.trackType
import java.util.Locale
import java.util.UUID

/**
 * reorderBy removes this marker from the track names of the streams it moves into its sorted
 * group.
 */
const val DISPLAY_NAME_POSTFIX = "+"

/**
 * Accepts a video track only if no other video stream shares its width or its frame rate.
 */
val dolbyVisionFilter: (QualityTrack, List<MediaStream>) -> Boolean = { track, otherStreams ->
    (track as? VideoTrack)?.let { videoTrack ->
        otherStreams.all { mediaStream ->
            (mediaStream.track as? VideoTrack)?.run {
                // Both the width and the frame rate must differ. For example, a 1920-wide 60 fps
                // track is rejected if one preferred stream is 1920 wide at 30 fps. Non-video
                // streams in the list never block a track, and a non-video track is always
                // rejected.
                width != videoTrack.width && frameRate != videoTrack.frameRate
            } ?: true
        }
    } ?: false
}

/**
 * Orders streams by video height, then by bitrate, both descending.
 */
val videoStreamComparator: Comparator<MediaStream> =
    compareByDescending<MediaStream> { (it.track as? VideoTrack)?.height ?: 0 }
        .thenByDescending { it.track.bitrate }

/**
 * An empty set returns false. By contrast, List.isAudioOnly returns true for an empty list.
 */
fun MediaTrack.isAudioOnlyStreamSet(): Boolean {
    if (streams.isEmpty()) {
        return false
    }
    return !streams.any { !it.isAudio }
}

/**
 * Both kinds must be present. Streams whose track is neither video nor audio do not affect the
 * result.
 */
fun List<MediaStream>.isAvMixed(): Boolean = any { it.track is VideoTrack } && any { it.track is AudioTrack }

/**
 * An empty list yields true, because no stream fails the audio check.
 */
fun List<MediaStream>.isAudioOnly(): Boolean = !any { !it.isAudio }

inline val MediaStream.videoTrack: VideoTrack?
    get() = track as? VideoTrack

inline val MediaStream.downloadTrack: DownloadTrack?
    get() = track as? DownloadTrack

inline val MediaStream.audioTrack: AudioTrack?
    get() = track as? AudioTrack

inline val MediaTrack.videoTracks: List<VideoTrack>
    get() = streams.mapNotNull {
        it.track as? VideoTrack
    }

inline val MediaTrack.audioTracks: List<AudioTrack>
    get() = streams.mapNotNull {
        it.track as? AudioTrack
    }

/**
 * Returns the first stream whose track is adaptive, and null when the list is empty or no stream
 * is adaptive.
 */
val List<MediaStream>.adaptiveStream: MediaStream?
    get() = if (size > 0) firstOrNull { it.track.isAdaptive } else null

/**
 * Yields null when the extra is missing or is not a String.
 */
val MediaItem.dvaMeta: String?
    get() = extras["extra_dva_meta_key"] as? String

/**
 * Live and offline items have no media id here, even though their source may carry an id.
 */
val MediaItem.mediaId: String?
    get() = if (!isLive && !isOffline) source.id else null

/**
 * Finds the stream with the given id together with the index of its stream set.
 */
fun List<MediaTrack>.findStreamAndGroupIndex(mediaStreamId: String): Pair<MediaStream, Int>? =
    findStreamIndexed { it.id == mediaStreamId }

/**
 * Sets are searched in list order, so the first matching stream in the earliest set wins. The
 * returned index is that set's position in this list.
 */
fun List<MediaTrack>.findStreamIndexed(predicate: (MediaStream) -> Boolean): Pair<MediaStream, Int>? {
    forEachIndexed { index, streamSet ->
        streamSet.streams.firstOrNull(predicate)?.let { return it to index }
    }
    return null
}

/**
 * Same search order as findStreamIndexed, but without the index. The sequence stops at the first
 * match.
 */
fun List<MediaTrack>.findStream(predicate: (MediaStream) -> Boolean): MediaStream? {
    return asSequence()
        .flatMap { it.streams }
        .firstOrNull(predicate)
}

/**
 * An item with no tracks at all also counts as empty.
 */
fun MediaItem.isManifestEmpty() = tracks.all { it.streams.isEmpty() }

/**
 * A null item counts as empty, so callers can skip a separate null check.
 */
fun MediaItem?.isNullOrEmpty(): Boolean = this == null || tracks.all { it.streams.isEmpty() }

/**
 * With duplicate ids, the first set that contains the id is returned.
 */
fun List<MediaTrack>.findStreamSet(mediaStreamId: String): MediaTrack? {
    return findStreamAndGroupIndex(mediaStreamId)?.let { this[it.second] }
}

/**
 * Each set is copied with its streams transformed in order, so set ids and other fields stay the
 * same.
 */
fun List<MediaTrack>.mapBy(transform: (MediaStream) -> MediaStream): List<MediaTrack> =
    map { streamSet -> streamSet.copy(streams = streamSet.streams.map(transform)) }

/**
 * Only these types are checked against the platform in isDrmSystemSupported. All other types are
 * assumed supported.
 */
fun DrmType.isFrameworkDrm(): Boolean = when (this) {
    DrmType.WIDEVINE, DrmType.PLAYREADY, DrmType.COMMON, DrmType.CLEAR_KEY -> true
    else -> false
}

/**
 * Compares systemId with UUID.toString(), which is lower-case and hyphenated, so a match needs
 * systemId in exactly that form. Returns null when no type matches.
 */
fun drmTypeOf(uuid: UUID): DrmType? = DrmType.values().firstOrNull { it.systemId == uuid.toString() }

/**
 * A random UUID is appended, so every call gives a new id even with the same prefix.
 */
fun generateId(prefix: String): String = "${prefix}_${UUID.randomUUID()}"

/**
 * Joins the index and the protocol's string form with an underscore. Set ids therefore differ only
 * when the index or the protocol differs.
 */
fun createStreamSetId(index: Int, protocol: StreamProtocol): String = "${index}_$protocol"

/**
 * The protocol comes from the first stream only. An empty list gives StreamProtocol.UNKNOWN.
 */
fun createStreamSet(index: Int, mediaStreams: List<MediaStream>): MediaTrack {
    val protocol = mediaStreams.firstOrNull()?.protocol ?: StreamProtocol.UNKNOWN
    return MediaTrack(mediaStreams, createStreamSetId(index, protocol))
}

/**
 * Wraps one stream in a single set at index 0.
 */
fun streamSetsOf(mediaStream: MediaStream): List<MediaTrack> =
    listOf(MediaTrack(listOf(mediaStream), createStreamSetId(0, mediaStream.protocol)))

/**
 * Each set adds at most one video group and one audio group, both taking the set's id, label,
 * language and dimension. Tracks of other types are ignored, and group order follows set order.
 */
fun trackGroupsOf(
    streamSets: List<MediaTrack>
): Pair<List<TrackGroup<VideoTrack>>, List<TrackGroup<AudioTrack>>> {
    if (streamSets.isEmpty()) {
        return emptyList<TrackGroup<VideoTrack>>() to emptyList()
    }
    val videoGroups = mutableListOf<TrackGroup<VideoTrack>>()
    val audioGroups = mutableListOf<TrackGroup<AudioTrack>>()
    for (streamSet in streamSets) {
        val audioTracks = mutableListOf<AudioTrack>()
        val videoTracks = mutableListOf<VideoTrack>()
        for (mediaStream in streamSet.streams) {
            when (val track = mediaStream.track) {
                is VideoTrack -> videoTracks.add(track)
                is AudioTrack -> audioTracks.add(track)
            }
        }
        // A set with no video tracks adds no video group, so the two result lists can differ in
        // length.
        videoTracks.takeIf { it.isNotEmpty() }?.let {
            videoGroups.add(TrackGroup(streamSet.id, it, streamSet.label, streamSet.language, streamSet.dimension))
        }
        audioTracks.takeIf { it.isNotEmpty() }?.let {
            audioGroups.add(TrackGroup(streamSet.id, it, streamSet.label, streamSet.language, streamSet.dimension))
        }
    }
    return videoGroups to audioGroups
}

fun TrackGroup<VideoTrack>.asVideoQualities(): List<VideoQuality> = tracks.map { it.asVideoQuality() }

/**
 * When the ISO 639-2 lookup finds nothing, only id and uri are passed, so embedded takes
 * MediaText's default there.
 */
fun createMediaText(language: String?, id: String, uri: Uri?, embedded: Boolean = false): MediaText {
    val languageInfo = LanguageUtils.findByIso639_2(language)
    return if (languageInfo != null) {
        MediaText(
            id,
            uri,
            languageInfo.locale.language,
            languageInfo.locale.country,
            languageInfo.locale.toString(),
            languageInfo.printName,
            languageCode = languageInfo.code,
            embedded = embedded
        )
    } else {
        MediaText(id, uri)
    }
}

fun createAudioStream(
    url: String,
    bitrate: Int = -1,
    isLowLatency: Boolean = false,
    contentProtections: List<ContentProtection>? = null
): MediaStream {
    // A bitrate of zero or less, including the default -1, marks the track adaptive, so its name
    // becomes "AUTO". The name is set after construction because createDescription reads the
    // finished track.
    val audioTrack = AudioTrack(generateId("audio"), bitrate, isAdaptive = bitrate <= 0)
    return MediaStream(
        url.toUri(),
        audioTrack.buildUpon().name(createDescription(audioTrack)).build(),
        contentProtections = contentProtections,
        isLowLatency = isLowLatency
    )
}

/**
 * No name is set here, unlike createAudioStream, and the default resolution is 0.
 */
fun createVideoStream(
    url: String,
    resolution: Int = 0,
    isLowLatency: Boolean = false,
    contentProtections: List<ContentProtection>? = null
): MediaStream {
    return MediaStream(
        url.toUri(),
        VideoTrack(generateId("video"), resolution = resolution),
        contentProtections = contentProtections,
        isLowLatency = isLowLatency
    )
}

/**
 * For example, group 1, bitrate 128000 and 2 channels give "audio_1_128000_2". A null group gives
 * "audio_128000_2".
 */
fun audioTrackName(
    groupIndex: Int?,
    bitrate: Int,
    channelCount: Int
) =
    "audio" +
            (groupIndex?.let { "_$it" } ?: "") +
            "_" +
            "$bitrate" +
            "_" +
            "$channelCount"

/**
 * For example, (3, true) gives "audio_3_auto", and the defaults give "video_auto".
 */
fun autoTrackName(groupIndex: Int? = null, isAudio: Boolean = false) =
    "${if (isAudio) "audio" else "video"}" +
            (groupIndex?.let { "_$it" } ?: "") +
            "_auto"

/**
 * Returns null when parseLeadingInt finds no leading number. Otherwise the number is re-rendered
 * and the dimension suffix is appended.
 */
fun resolutionLabel(
    resolutionString: String,
    mediaDimensionType: DimensionType
): String? {
    return parseLeadingInt(resolutionString)
            ?.toString()
            ?.plus(dimensionSuffix(mediaDimensionType))
}

/**
 * For example, (null, 1920, 1080) gives "video_1920_1080", and (2, 1920, 1080) gives
 * "video_2_1920_1080".
 */
fun trackName(groupIndex: Int?, width: Int, height: Int): String {
    return "video" +
            (groupIndex?.let { "_" + it } ?: "") +
            "_" +
            "${width}" +
            "_" +
            "$height"
}

/**
 * Only top-bottom and left-right layouts count as stereo.
 */
fun isStereo(mediaDimension: MediaDimension): Boolean =
    mediaDimension.stereoMode == StereoMode.STEREO_TOP_BOTTOM ||
            mediaDimension.stereoMode == StereoMode.STEREO_LEFT_RIGHT

/**
 * The video branch starts with "" so that the Int height is joined as text and not added as a
 * number. Tracks that are neither video nor audio keep their existing name.
 */
fun createDescription(
    track: QualityTrack,
    dimensionType: DimensionType = DimensionType.DIMENSION_NORMAL,
    extra: String = ""
) = when (track) {
    is VideoTrack -> "" +
            track.height +
            dimensionSuffix(dimensionType) +
            extra
    is AudioTrack -> {
        audioTrackDescription(track.isAdaptive, track.language, track.bitrate, track.channelCount)
    }
    else -> track.name
}

/**
 * An adaptive track yields "AUTO" alone, and language, bitrate and channels are ignored.
 */
fun audioTrackDescription(
    isAdaptive: Boolean,
    language: String?,
    bitrate: Int,
    channelCount: Int
): String = StringBuilder().also { result ->
    when {
        isAdaptive -> result.append("AUTO")
        else -> {
            // An unknown language code adds nothing, and the other parts still follow.
            if (!language.isNullOrEmpty()) {
                LanguageUtils.findByIso639_2(language)?.printName?.let { result.append("$it ") }
            }
            if (bitrate > 0) {
                // Locale.US keeps a dot as the decimal separator, and %.2f rounds to two places.
                val allocSize =
                    String.format(Locale.US, "%.2f", bitrate.toSeconds().toFloat() / 1000)
                result.append("$allocSize Mbps ")
            }

            // When channelCount is zero or less, the layout name is empty and the text ends with
            // the trailing space left by the earlier part.
            result.append(channelLayoutName(channelCount))
        }
    }
}.toString()

/**
 * 8 channels give 7.1, 6 or 7 give 5.1, 2 give Stereo and 1 gives Mono. Counts of 3 to 5 or above
 * 8 fall to "Surround", and zero or less gives "".
 */
private fun channelLayoutName(channelCount: Int): String = when {
    channelCount > 0 -> {
        when (channelCount) {
            8 -> "7.1 Surround"
            7, 6 -> "5.1 Surround"
            2 -> "Stereo"
            1 -> "Mono"
            else -> "Surround"
        }
    }
    else -> ""
}

/**
 * Any non-empty protection list marks the dimension copy-protected. The same instance is returned
 * when the list is null or empty, or when the dimension is already protected.
 */
fun MediaDimension.withContentProtection(contentProtections: List<ContentProtection>?): MediaDimension {
    return when {
        contentProtections.isNullOrEmpty() -> this
        !copyProtected -> copy(copyProtected = true)
        else -> this
    }
}

/**
 * UUID.fromString throws IllegalArgumentException if a framework type's systemId is not a valid
 * UUID string.
 */
fun DrmType.isDrmSystemSupported(): Boolean {
    return if (isFrameworkDrm()) {
        MediaDrm.isCryptoSchemeSupported(UUID.fromString(systemId))
    } else {
        true
    }
}

/**
 * Streams are visited set by set in order. The result is the first matching protection of the
 * first stream that has one, and evaluation is lazy, so scanning stops there.
 */
fun MediaItem.findContentProtection(predicate: (ContentProtection) -> Boolean): ContentProtection? {
    return tracks
        .asSequence()
        .flatMap { mediaTrack ->
            mediaTrack.streams
                .asSequence()
                .mapNotNull { mediaStream ->
                    mediaStream
                        .contentProtections
                        ?.firstOrNull(predicate)
                }
        }
        .firstOrNull()
}

fun MediaItem.isProtectedBy(system: DrmType): Boolean {
    return findContentProtection { it.drmType == system } != null
}

/**
 * A protection with no DRM type counts as unsupported.
 */
fun ContentProtection.isContentProtectionSupported(): Boolean {
    return drmType?.isDrmSystemSupported() ?: false
}

/**
 * Audio streams always get MediaDimension.EMPTY. Every other stream gets copy protection applied,
 * and also the track's HDR type when a video track reports one.
 */
fun MediaStream.dimensionOf(mediaDimension: MediaDimension): MediaDimension {
    return when {
        isAudio -> {
            MediaDimension.EMPTY
        }
        else -> {
            mediaDimension
                .withContentProtection(contentProtections)
                .let { dimension ->
                    if ((track as? VideoTrack)?.hdrType?.isHdr == true) {
                        dimension.copy(
                            hdrType = (track as? VideoTrack)?.hdrType!!
                        )
                    } else {
                        dimension
                    }
                }
        }
    }
}

/**
 * Drops stream sets that have no audio or video stream with a usable uri.
 */
fun MediaItem.discardAbnormalStreams(tag: String = "Media"): MediaItem {
    // A set is kept when at least one stream has a video or audio track and a usable uri. A null
    // uri prints as "null", so that case is rejected along with blank strings.
    val streamSets = tracks.mapNotNull { streamSet ->
        val playable = streamSet.streams.any { mediaStream ->
            (mediaStream.videoTrack != null || mediaStream.audioTrack != null) &&
                    mediaStream.uri.toString().let { it != "null" && !it.isBlank() }
        }
        if (playable) {
            streamSet
        } else {
            // The whole log block, including the per-stream lines, runs only when logging is
            // enabled.
            if (Logger.isEnabled()) {
                Logger.w(tag, "Discard MediaStreamSet(${streamSet.id})!")
                for (mediaStream in streamSet.streams) {
                    Logger.d(tag, " - ${mediaStream.id} | uri=`${mediaStream.uri}`, track=${mediaStream.track}")
                }
            }
            null
        }
    }
    // Only the track list is replaced. The rest of the item is kept through its builder.
    return buildUpon().tracks(streamSets).build()
}

/**
 * Moves the streams of [preferredMimeType] and the streams of other mime types accepted by [filter]
 * into one sorted group, and rebuilds the stream order around it.
 */
fun MediaTrack.reorderBy(
    trackType: Int,
    preferredMimeType: String,
    filter: (QualityTrack, List<MediaStream>) -> Boolean,
    mappedStreamComparator: Comparator<MediaStream>
): MediaTrack {
    // Without a preferred mime type or any streams, the set is returned unchanged.
    if (preferredMimeType.isEmpty() || streams.isEmpty()) {
        return this
    }
    // Streams of other track types are set aside and rejoin the result as they are.
    val otherTypeStreams = streams.filter { it.track.trackType != trackType }
    val streamsByMimeType = streams
        .filter { it.track.trackType == trackType }
        .groupBy { it.track.mimeType }
    // A set without streams of the preferred mime type is returned unchanged.
    val preferredStreams = streamsByMimeType[preferredMimeType]?.takeIf { it.isNotEmpty() } ?: return this

    val reordered = ArrayList<MediaStream>()
    // A sorted set orders by the comparator and keeps only one of any streams that compare equal.
    // For example, with videoStreamComparator, two tracks with the same height and bitrate
    // collapse to one.
    val mappedStreams = sortedSetOf(mappedStreamComparator)
    val adaptiveStreams = mutableListOf<MediaStream>()
    for ((mimeType, mediaStreams) in streamsByMimeType) {
        if (mediaStreams.isEmpty() || mimeType == preferredMimeType) {
            continue
        }
        for (mediaStream in mediaStreams) {
            if (mediaStream.track.isAdaptive) {
                // Inserting at index 0 reverses the order in which adaptive streams were found.
                adaptiveStreams.add(0, mediaStream)
                continue
            }
            // Non-adaptive streams of other mime types that the filter rejects are dropped from
            // the result.
            if (filter(mediaStream.track, preferredStreams)) {
                val name = mediaStream.track.name.replace(DISPLAY_NAME_POSTFIX, "")
                mappedStreams.add(mediaStream.copy(track = mediaStream.track.buildUpon().name(name).build()))
            }
        }
    }
    // For track type 0, the preferred streams also lose the postfix, and the order is adaptive,
    // sorted, then other types. Any other type puts the other-type streams first and keeps the
    // preferred names.
    if (trackType == 0) {
        mappedStreams += preferredStreams.map { mediaStream ->
            val name = mediaStream.track.name.replace(DISPLAY_NAME_POSTFIX, "")
            mediaStream.copy(track = mediaStream.track.buildUpon().name(name).build())
        }
        reordered += adaptiveStreams
        reordered += mappedStreams
        reordered += otherTypeStreams
    } else {
        mappedStreams += preferredStreams
        reordered += otherTypeStreams
        reordered += adaptiveStreams
        reordered += mappedStreams
    }
    return copy(streams = reordered)
}

/**
 * Every set is reordered toward "video/dolby-vision" streams. Sets without such streams come back
 * unchanged, because reorderBy returns early for them.
 */
fun MediaItem.reorderByDolbyVision(): MediaItem {
    val streamSets = tracks.map {
        it.reorderBy(0, "video/dolby-vision", dolbyVisionFilter, videoStreamComparator)
    }
    return buildUpon().tracks(streamSets).build()
}
