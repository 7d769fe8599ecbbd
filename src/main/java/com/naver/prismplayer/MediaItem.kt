package com.naver.prismplayer

/**
 * A media the player plays: [advertise] is the ad it carries, if any; [timeline] the start (ms) of
 * each of its parts, and [seekThumbnail] the sprite of the seek thumbnails, whose positions count
 * from the start of their part; [streams] its stream sets, [metadata] what it is; [isLive] for a
 * live broadcast, [mediaMeta] what the player's reports say of it, [mediaTexts] its subtitles and
 * [extras] what its source's caller keeps on it. [newBuilder] copies it with some of these changed.
 */
class MediaItem(
    val advertise: MediaAdvertise? = null,
    val timeline: List<Long> = emptyList(),
    val seekThumbnail: CaptionTrack? = null,
    // A concatenated media: its items, played one after another, the bounds of their parts
    // (0, then each item's end, ms), and the whole media's duration and source.
    val items: List<MediaItem>? = null,
    val segmentEnds: List<Long> = emptyList(),
    val duration: Long = 0L,
    val source: MediaSource2 = MediaSource2(),
    val streams: List<MediaTrack> = emptyList(),
    val metadata: MediaMetadata? = null,
    val isLive: Boolean = false,
    val mediaMeta: MediaMeta = MediaMeta(),
    val mediaTexts: List<MediaText>? = null,
    val extras: Map<String, Any?> = emptyMap(),
    // What a play info gives a media besides (PlayInfoKt): the APIs it reports to, what the
    // reports say of it, its dimension, loudness, the playlists made for its templates, its links
    // and where it starts (ms).
    val api: ApiStage? = null,
    val event: PlayerEvent? = null,
    val dimension: MediaDimension? = null,
    val audioNormalizeParam: com.naver.prismplayer.player.audio.AudioNormalizeParams? = null,
    val hlsManifest: ManifestResource? = null,
    val mediaExtras: MediaExtras? = null,
    val initialPosition: Long = 0L,
    // A live's (LiveCloud): its multiview track set, and whether its start time counts from the
    // live's opening.
    val multiTrackSet: TextTrack? = null,
    val extendedStartTime: Boolean = false,
    // The part of it that plays (ClippingLoader), all of it when null.
    val clip: ClippingRange? = null,
    // Media played together (ZipLoader's), and how it plays (SecureVodResolver: on a secure surface).
    val mediaList: List<MediaItem>? = null,
    val options: MediaOptions? = null,
    // Whether it is an ad (the player's ads play as one): its request drops the text, metadata and manifest.
    val isAd: Boolean = false
) {
    // The names MediaPlaybackFactory reads: [streams], [mediaTexts] and the first of them, [items],
    // [audioNormalizeParam], [hlsManifest], [extras] and its metadata's provider.
    val streamSets: List<MediaTrack> get() = streams
    val textTracks: List<MediaText>? get() = mediaTexts
    val texts: List<MediaText>? get() = mediaTexts

    /** [mediaExtras] as the video download reads its cover (none: no cover). */
    val mediaResource: MediaExtras get() = mediaExtras ?: MediaExtras()
    val mainTextTrack: MediaText? get() = mediaTexts?.firstOrNull()
    val playlist: List<MediaItem>? get() = items
    val audioNormalizeParams get() = audioNormalizeParam
    val manifestResource: ManifestResource? get() = hlsManifest
    val extra: Map<String, Any?> get() = extras
    val provider: String? get() = metadata?.provider

    /** [api] as the out-stream ad analytics name it. */
    val apiStage: ApiStage? get() = api

    /** Whether it plays from a download. */
    val isOffline: Boolean get() = source is OfflineMediaSource

    /** [streams] as the loaders name them. */
    val tracks: List<MediaTrack> get() = streams

    /** The thumbnail providers' view of the seek thumbnails: the sprite (as the UI reads it) and the live's thumbnails. */
    val thumbnailInfo: ThumbnailInfo
        get() = ThumbnailInfo(seekThumbnail ?: mediaExtras?.thumbTrack, mediaExtras?.thumbnails.orEmpty())

    /** The sprite thumbnail's name of [items], the parts of the media. */
    val children: List<MediaItem>? get() = items

    /** The multiview UI's name of [multiTrackSet]. */
    val textTrack: TextTrack? get() = multiTrackSet

    /** [clip] as the player's setup names it (its analytics' clipping, ClipAnalytics). */
    val clipInterceptor: ClippingRange? = clip

    /** Played from storage (a download): every stream of it a file. */
    val isLocal: Boolean get() = streams.flatMap { it.streams }.let { s -> s.isNotEmpty() && s.all { it.uri.scheme == "file" } }

    /** The streams a loaded manifest's took the place of (ManifestLoaderKt): none until then. */
    @Suppress("UNCHECKED_CAST")
    val ejected: List<MediaStream>? get() = extras[EJECTED] as? List<MediaStream>

    /** How often (ms) a manifest not there yet is asked for again, within its stream's polling time. */
    val pollingInterval: Long get() = 1_000L

    /** Whether its HLS manifest is already loaded. */
    fun hasManifest(): Boolean = hlsManifest != null

    fun newBuilder(): MediaBuilder = MediaBuilder(this)

    /** [newBuilder] as AudioAnalyticsLoader calls it. */
    fun buildUpon(): MediaBuilder = newBuilder()

    fun toBuilder(): MediaBuilder = newBuilder()

    fun builder(): MediaBuilder = newBuilder()

    /** The ids the ad requests carry: the report transaction's, the video's and the service's. */
    val content: Content
        get() = Content(event?.transactionId, event?.id, mediaMeta.user)

    class Content(val tid: String?, val vid: String?, val sid: Int)

    /** Whether a stream set of it is a low-latency live's (the player's params keep a short buffer then). */
    val isLowLatency: Boolean get() = streams.any { it.isLowLatency }

    /** How it plays: no media of the tree asks for a fast start. */
    val policy: MediaPolicy get() = MediaPolicy()

    /** The features the media plays with (ExoPlayer's own). */
    /** The HLS custom tags the engine's upstream keeps of it (PlayerCache): none of this build's loaders gives any. */
    val customTags: List<String> get() = emptyList()

    val features: Set<PlaybackFeature>
        get() = PlaybackFeature.values().filter { it.isSupported }.toSet()

    class MediaBuilder(private val media: MediaItem) {
        private var isLive = media.isLive
        private var advertise = media.advertise
        private var mediaMeta = media.mediaMeta
        private var mediaTexts = media.mediaTexts
        private var streams = media.streams
        private var extras = media.extras
        private var initialPosition = media.initialPosition
        private var duration = media.duration
        private var metadata = media.metadata
        private var api = media.api
        private var event = media.event
        private var dimension = media.dimension
        private var mediaExtras = media.mediaExtras
        private var clip = media.clip
        private var mediaList = media.mediaList

        constructor() : this(MediaItem())

        // The forms the audio platform's mappings (AudioInfoKt, AudioCloud2) build a media with.
        fun startPositionMs(position: Long) = putInitialPosition(position)
        fun initialPosition(position: Long) = putInitialPosition(position)
        fun streamSet(set: MediaTrack) = apply { streams = streams + set }
        fun durationMs(duration: Long) = apply { this.duration = duration }
        fun duration(duration: Long) = durationMs(duration)
        fun metadata(metadata: MediaMetadata?) = apply { this.metadata = metadata }
        fun playerEvent(event: PlayerEvent?) = apply { this.event = event }
        fun extras(extras: MediaExtras?) = apply { mediaExtras = extras }
        fun dimension(dimension: MediaDimension?) = apply { this.dimension = dimension }
        fun api(api: ApiStage?) = apply { this.api = api }
        fun apiStage(api: ApiStage?) = api(api)
        fun source(api: ApiStage?) = api(api)

        fun putInitialPosition(initialPosition: Long) = apply { this.initialPosition = initialPosition }

        fun live(isLive: Boolean) = apply { this.isLive = isLive }

        fun setAdvertise(advertise: MediaAdvertise?) = apply { this.advertise = advertise }
        fun advertise(advertise: MediaAdvertise?) = setAdvertise(advertise)

        fun mediaMeta(mediaMeta: MediaMeta) = apply { this.mediaMeta = mediaMeta }

        fun mediaTexts(mediaTexts: List<MediaText>?) = apply { this.mediaTexts = mediaTexts }

        // Null keeps the sets given (ZipLoader gives its sets by [tracks], then clears the flat list this
        // media does not keep apart).
        fun streams(streams: List<MediaTrack>?) = apply { if (streams != null) this.streams = streams }
        fun tracks(tracks: List<MediaTrack>) = streams(tracks)
        fun mediaList(mediaList: List<MediaItem>?) = apply { this.mediaList = mediaList }

        fun extras(extras: Map<String, Any?>) = apply { this.extras = extras }
        fun addExtras(extras: Map<String, Any?>) = apply { this.extras = this.extras + extras }

        fun clip(clip: ClippingRange?) = apply { this.clip = clip }

        fun build() = MediaItem(
            advertise, media.timeline, media.seekThumbnail, media.items, media.segmentEnds,
            duration, media.source, streams, metadata, isLive, mediaMeta, mediaTexts, extras,
            api, event, dimension, media.audioNormalizeParam, media.hlsManifest, mediaExtras,
            initialPosition, media.multiTrackSet, media.extendedStartTime, clip,
            mediaList, media.options, media.isAd
        )
    }
}

/**
 * What the player's reports say of a media: the service [user] id, the [time] it starts at (ms
 * since the epoch, 0 when unknown), the service [mode] and its image gallery.
 */
data class MediaMeta(
    val user: Int = 0,
    val time: Long = 0L,
    val mode: String? = null,
    val imageGallery: String? = null,
    // The key the player's cache keeps it under (PlayerCache preloads it so); null: not cached.
    val cacheKey: String? = null,
    // The request headers of its manifests (ManifestLoaderKt); none but the player's own.
    val headers: Map<String, String>? = null
)

/** The extra of [MediaItem.ejected]. */
const val EJECTED = "prismplayer.ejected"

class ThumbnailInfo(val sprite: CaptionTrack?, val liveThumbnails: List<LiveThumbnail>)

/** The name some files give [MediaItem]. */
typealias Media = MediaItem
