/*
 * Presents a list of playback requests as one PlaybackRequest whose every property comes from a
 * single base request. Each getter reads baseSource, and each setter writes straight through to
 * it, so changes made through this wrapper also change the base request itself. The
 * concatenatedSources list is only stored for callers to read and plays no part in any property.
 * copyWith also delegates to the base, so it returns the base's own copy rather than a new
 * ConcatenatedSource.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaExtras
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.player.audio.AudioNormalizeParams

/**
 * The primary constructor does not require baseSource to be in concatenatedSources, and with the
 * default empty list the wrapper carries no concatenated entries at all.
 */
class ConcatenatedSource internal constructor(
    private val baseSource: PlaybackRequest,
    val concatenatedSources: List<PlaybackRequest> = emptyList()
) : PlaybackRequest {
    /**
     * Uses the first list entry as the base, so for [a, b, c] every property reads from a. An
     * empty list throws IndexOutOfBoundsException.
     */
    internal constructor(concatenatedSources: List<PlaybackRequest>) : this(concatenatedSources[0], concatenatedSources)

    override val startStream: MediaStream?
        get() = baseSource.startStream

    override val resource: MediaExtras?
        get() = baseSource.resource

    override val extra: MutableMap<String, Any?>
        get() = baseSource.extra

    override val isLive: Boolean
        get() = baseSource.isLive

    override val features: Set<PlaybackFeature>
        get() = baseSource.features

    override val textTracks: List<MediaText>?
        get() = baseSource.textTracks

    override var manifestResource: ManifestResource?
        get() = baseSource.manifestResource
        set(value) {
            // The base request is mutated, so any other holder of baseSource sees the new manifest
            // resource too.
            baseSource.manifestResource = value
        }

    override var startPosition: Long
        get() = baseSource.startPosition
        set(value) {
            baseSource.startPosition = value
        }

    override val coverImage: Uri?
        get() = baseSource.coverImage

    override var selectedTrack: Map<Int, String?>
        get() = baseSource.selectedTrack
        set(value) {
            baseSource.selectedTrack = value
        }

    override var selectedTrackGroupIndex: Int
        get() = baseSource.selectedTrackGroupIndex
        set(value) {
            baseSource.selectedTrackGroupIndex = value
        }

    override val audioNormalizeParam: AudioNormalizeParams?
        get() = baseSource.audioNormalizeParam

    override val dimension: MediaDimension?
        get() = baseSource.dimension

    override val meta: MediaMetadata?
        get() = baseSource.meta

    override var isAd: Boolean
        get() = baseSource.isAd
        set(value) {
            baseSource.isAd = value
        }

    override var mediaId: String?
        get() = baseSource.mediaId
        set(value) {
            baseSource.mediaId = value
        }

    override val multiTrackUrlTemplate: String?
        get() = baseSource.multiTrackUrlTemplate

    override val streamSets: List<MediaTrack>
        get() = baseSource.streamSets

    override fun copyWith(
        streamSets: List<MediaTrack>,
        multiTrackUrlTemplate: String?,
        textTracks: List<MediaText>?,
        audioNormalizeParam: AudioNormalizeParams?,
        selectedTrackGroup: Map<Int, String?>,
        startStream: MediaStream?,
        meta: MediaMetadata?,
        resource: MediaExtras?,
        dimension: MediaDimension?,
        manifestResource: ManifestResource?,
        isLive: Boolean,
        features: Set<PlaybackFeature>,
        extra: MutableMap<String, Any?>
    ): PlaybackRequest {
        // The result is whatever the base builds, so the concatenatedSources list is dropped from
        // the copy.
        return baseSource.copyWith(
            streamSets,
            multiTrackUrlTemplate,
            textTracks,
            audioNormalizeParam,
            selectedTrackGroup,
            startStream,
            meta,
            resource,
            dimension,
            manifestResource,
            isLive,
            features,
            extra
        )
    }
}
