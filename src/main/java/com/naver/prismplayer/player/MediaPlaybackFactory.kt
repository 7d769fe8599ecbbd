/*
 * Builds a playback request from a MediaItem. It picks one stream set and one stream in it,
 * records the active video and audio track ids, and packs these with text, metadata, manifest and
 * feature settings into a DefaultMediaStreamSource. createRequest calls createConfiguration once
 * per playlist entry when the playlist holds more than one item and wraps the results in a
 * ConcatenatedSource; otherwise it builds a single configuration.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.SourceType
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.player.quality.bitrate
import com.naver.prismplayer.player.quality.isDefault
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.findStreamAndGroupIndex
import kotlin.math.abs

fun createConfiguration(
    media: MediaItem,
    selectedTracks: Map<Int, String> = emptyMap(),
    playbackParams: PlaybackParams? = null,
    adaptiveBlackList: Boolean = WorkaroundFlags.brokenModel,
): DefaultMediaStreamSource {
    val streamSets = media.streamSets
    if (streamSets.isEmpty()) throw IllegalArgumentException("streamSets are empty")

    var videoResolutionToSelect = playbackParams?.videoResolution ?: PlaybackParams.DEFAULT.videoResolution

    // key 0: video track id, key 1: audio track id
    val trackId = selectedTracks[0] ?: selectedTracks[1]
    // The stream set is chosen in this order: the set holding the requested track, if it has
    // streams; then the first HLS or DASH set with streams; then any set with streams; otherwise
    // it throws. An unknown track id gives index -1, and getOrNull turns that into null, so the
    // fallbacks apply.
    var selectedTrack = run {
        if (trackId != null) {
            streamSets.findStreamAndGroupIndex(trackId)?.second ?: -1
        } else {
            -1
        }
    }.let { streamSets.getOrNull(it) }.takeIf { it?.streams.isNullOrEmpty().not() }
        ?: streamSets.find { it.sourceType == SourceType.HLS || it.sourceType == SourceType.DASH }.takeIf { it?.streams.isNullOrEmpty().not() }
        ?: streamSets.find { it.streams.isNotEmpty() }
        ?: throw IllegalStateException("MediaStreams are empty")

    val groupIndexToSelect = streamSets.indexOfFirst { it.id == selectedTrack.id }

    val videoTrackId = selectedTracks[0]
    if (videoTrackId != null) {
        val videoTrack = streamSets.findStream { it.id == videoTrackId }?.track as? VideoTrack2
        val videoHeight = videoTrack?.height
        // Only a positive height overrides the requested resolution; a null or zero height keeps
        // it.
        if (videoHeight != null && videoHeight != 0 && videoHeight >= 0) {
            videoResolutionToSelect = videoHeight
        }
    }
    // This is the bitrate target for single-bitrate sets: the requested audio track's bitrate, or
    // 128000. With streams at 64000 and 192000 and a target of 128000, both are 64000 away, and
    // minByOrNull keeps the first.
    val audioTrackBitrate = selectedTracks[1]?.let { streamSets.findStream { i -> i.id == it }?.track?.bitrate }
        ?: 128000
    // When adaptiveBlackList is set, a stream flagged as default is not preferred. Otherwise it
    // wins before selection by bitrate or resolution.
    val streamToSelect = if (adaptiveBlackList) {
        if (selectedTrack.streams.all { it.isSingleBitrate() }) {
            selectedTrack.streams.minByOrNull { abs(it.track.bitrate - audioTrackBitrate) } ?: selectedTrack.streams.last()
        } else {
            VideoQualitySelector.selectStream(selectedTrack.streams, videoResolutionToSelect, VideoQualitySelector.SelectionPolicy.DEFAULT_HIGH, videoResolutionToSelect)
        }
    } else {
        selectedTrack.streams.find { it.track.isDefault } ?: if (selectedTrack.streams.all { it.isSingleBitrate() }) {
            selectedTrack.streams.minByOrNull { abs(it.track.bitrate - audioTrackBitrate) } ?: selectedTrack.streams.last()
        } else {
            VideoQualitySelector.selectStream(selectedTrack.streams, videoResolutionToSelect, VideoQualitySelector.SelectionPolicy.DEFAULT_HIGH, videoResolutionToSelect)
        }
    }

    // The caller's map is copied, so clearing keys 2 and 3 for ads leaves the caller's map
    // unchanged.
    val actualSelectedTracks: MutableMap<Int, String?> = selectedTracks.toMutableMap()

    // 광고인 경우 active track 지정 해제
    if (media.isAd) {
        actualSelectedTracks[2] = null
        actualSelectedTracks[3] = null
    }

    // Track ids are filled in only when neither a video nor an audio track was requested. A video
    // stream sets key 0 and, if the set has audio, key 1 to the default audio track or to the one
    // closest to 128000.
    if (trackId == null) {
        when (val track = streamToSelect.track) {
            is VideoTrack2 -> {
                actualSelectedTracks[0] = track.id
                val audioTracks = selectedTrack.streams.mapNotNull { it.track as? AudioTrack }
                if (audioTracks.isNotEmpty()) {
                    actualSelectedTracks[1] = audioTracks.find { it.isDefault }?.id
                        ?: audioTracks.minByOrNull { abs(it.bitrate - 128000) }?.id
                }
            }
            is AudioTrack -> {
                actualSelectedTracks[1] = streamToSelect.id
            }
        }
    }

    val textTracks = when {
        media.isAd -> null
        else -> media.mainTextTrack?.url
    }

    val audioProcessorParams = media.audioNormalizeParams.takeIf {
        media.features.contains(PlaybackFeature.AUDIO_PROCESSOR)
    }

    val metadata = when {
        media.isAd -> null
        else -> media.metadata
    }

    val manifest = when {
        media.isAd -> null
        else -> media.manifestResource
    }

    // Only a provider equal to "NAVER", ignoring case, keeps INDEPENDENT_SEGMENTS; other providers
    // get a filtered copy of the features.
    val features = when {
        "NAVER".equals(media.provider, ignoreCase = true) -> media.features
        else -> media.features.filterTo(mutableSetOf()) { it != PlaybackFeature.INDEPENDENT_SEGMENTS }
    }

    val configuration = DefaultMediaStreamSource(
        streamSets,
        textTracks,
        media.textTracks,
        audioProcessorParams,
        media.isLive,
        extra = linkedMapOf(),
        streamToSelect,
        actualSelectedTracks,
        groupIndexToSelect,
        features,
        manifest,
        metadata,
        media.mediaExtras,
        media.dimension,
    )
    // Live and ad items get no mediaId; others take it from metadata.
    configuration.mediaId = when {
        media.isLive -> null
        media.isAd -> null
        media.isLive -> null
        else -> media.metadata?.mediaId
    }
    configuration.isAd = media.isAd
    // Media extras are added after construction to the initially empty linked map.
    if (media.extra.isNotEmpty()) {
        configuration.extra.putAll(media.extra)
    }
    return configuration
}

fun createRequest(
    media: MediaItem,
    selectedTracks: Map<Int, String> = emptyMap(),
    playbackParams: PlaybackParams? = null,
): PlaybackRequest {
    val playlist = media.playlist
    return when {
        // A playlist with one entry falls back to the media item itself.
        !playlist.isNullOrEmpty() && playlist.size > 1 -> {
            ConcatenatedSource(playlist.map { createConfiguration(it, selectedTracks, playbackParams) })
        }
        else -> createConfiguration(media, selectedTracks, playbackParams)
    }
}
