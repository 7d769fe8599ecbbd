/*
 * Holds one playback request as a data class: its stream sets, optional text tracks, audio
 * normalize parameters, live flag, feature set and descriptive metadata. If a start stream is
 * given and no selection is passed, the initial track selection maps the quality code taken from
 * that stream's height to the stream's name. Otherwise the selection starts empty, and the group
 * index starts at -1. copyWith lets code that only holds the PlaybackRequest interface derive a
 * changed request through the data class copy.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaExtras
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.QualityCodes

/**
 * Default [PlaybackRequest] backed by a list of stream sets.
 */
data class DefaultMediaStreamSource @JvmOverloads constructor(
    override val streamSets: List<MediaTrack>,
    override val multiTrackUrlTemplate: String? = null,
    override val textTracks: List<MediaText>? = null,
    override val audioNormalizeParam: AudioNormalizeParams? = null,
    override val isLive: Boolean = false,
    override val extra: MutableMap<String, Any?> = linkedMapOf(),
    override val startStream: MediaStream? = null,
    // Preselects the start stream's track under its quality code
    override var selectedTrack: Map<Int, String?> = if (startStream != null)
        mapOf(QualityCodes.fromHeight(startStream.height) to startStream.name)
    else emptyMap(),
    override var selectedTrackGroupIndex: Int = -1,
    override val features: Set<PlaybackFeature> = PlaybackFeature.defaultFeatures(),
    override var manifestResource: ManifestResource? = null,
    override val meta: MediaMetadata? = null,
    override val resource: MediaExtras? = null,
    override val dimension: MediaDimension? = null
) : PlaybackRequest {
    /**
     * Builds a new request from the given values, and the interface's selectedTrackGroup argument
     * becomes this class's selectedTrack. The default selection is computed only when
     * selectedTrack is omitted, so passing a new startStream here does not refresh the selection.
     * selectedTrackGroupIndex is not a parameter, so the copy keeps this instance's current index.
     */
    override fun copyWith(streamSets: List<MediaTrack>,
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
                          extra: MutableMap<String, Any?>): PlaybackRequest {
        // copy stores the lists and the extra map by reference. If the same map is passed in, a
        // mutation of one request's extra shows up in every request that shares it.
        return copy(streamSets = streamSets,
                multiTrackUrlTemplate = multiTrackUrlTemplate,
                textTracks = textTracks,
                audioNormalizeParam = audioNormalizeParam,
                selectedTrack = selectedTrackGroup,
                startStream = startStream,
                meta = meta,
                resource = resource,
                dimension = dimension,
                manifestResource = manifestResource,
                isLive = isLive,
                features = features,
                extra = extra)
    }
}
