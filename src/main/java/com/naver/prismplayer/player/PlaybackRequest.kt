/*
 * Describes one media load: tracks, metadata and flags, plus a mutable extra map that holds
 * startPosition, isAd, mediaId and options under the string keys in PlaybackExtraKeys. Reading one
 * of these properties casts the stored value and falls back to a default when it is absent or of
 * another type. Writing one stores the value back in the map. copyWith builds a request whose
 * arguments default to this one's values, and PlaybackRequestFactory produces new requests.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaExtras
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.player.audio.AudioNormalizeParams

interface PlaybackRequest {
    val streamSets: List<MediaTrack>
    val startStream: MediaStream?
    val meta: MediaMetadata?
    val resource: MediaExtras?
    val textTracks: List<MediaText>?
    val dimension: MediaDimension?
    val audioNormalizeParam: AudioNormalizeParams?
    val coverImage: Uri?
        get() = resource?.cover
    var manifestResource: ManifestResource?
    val isLive: Boolean
    val multiTrackUrlTemplate: String?
    val features: Set<PlaybackFeature>
        get() = PlaybackFeature.defaultFeatures()
    val extra: MutableMap<String, Any?>
    /**
     * Only a stored Long is read, so an absent value or one of another type, such as an Int 5,
     * yields 0.
     */
    var startPosition: Long
        get() = extra[PlaybackExtraKeys.EXTRA_START_POSITION_KEY] as? Long ?: 0
        set(value) {
            extra[PlaybackExtraKeys.EXTRA_START_POSITION_KEY] = value
        }
    /**
     * Elvis binds tighter than ==, so this reads as (value ?: false) == true. Only a stored true
     * gives true, and an absent value, false or any other value gives false.
     */
    var isAd: Boolean
        get() = extra[PlaybackExtraKeys.EXTRA_AD] ?: false == true
        set(value) {
            extra[PlaybackExtraKeys.EXTRA_AD] = value
        }

    var selectedTrack: Map<Int, String?>

    var selectedTrackGroupIndex: Int

    // Kept in [extra] under the cache key.
    var mediaId: String?
        get() = extra[PlaybackExtraKeys.EXTRA_CACHE_KEY] as? String
        set(value) {
            extra[PlaybackExtraKeys.EXTRA_CACHE_KEY] = value
        }

    /** What the load asks of the player besides its params ([PlayerOptions]: its cache), kept in [extra] too. */
    var options: PlayerOptions
        get() = extra[PlaybackExtraKeys.EXTRA_OPTIONS] as? PlayerOptions ?: PlayerOptions()
        set(value) {
            // The getter's fallback PlayerOptions() is not written to extra, so changes to a
            // defaulted result are kept only once it is assigned here.
            extra[PlaybackExtraKeys.EXTRA_OPTIONS] = value
        }

    /**
     * Each argument defaults to this request's value, and extra defaults to this request's own map
     * object. selectedTrackGroup supplies selectedTrack, and selectedTrackGroupIndex has no
     * parameter.
     */
    fun copyWith(
        streamSets: List<MediaTrack> = this.streamSets,
        multiTrackUrlTemplate: String? = this.multiTrackUrlTemplate,
        textTracks: List<MediaText>? = this.textTracks,
        audioNormalizeParam: AudioNormalizeParams? = this.audioNormalizeParam,
        selectedTrackGroup: Map<Int, String?> = this.selectedTrack,
        startStream: MediaStream? = this.startStream,
        meta: MediaMetadata? = this.meta,
        resource: MediaExtras? = this.resource,
        dimension: MediaDimension? = this.dimension,
        manifestResource: ManifestResource? = this.manifestResource,
        isLive: Boolean = this.isLive,
        features: Set<PlaybackFeature> = this.features,
        extra: MutableMap<String, Any?> = this.extra
    ): PlaybackRequest

    interface PlaybackRequestFactory {
        fun create(): PlaybackRequest
    }

    object PlaybackExtraKeys {
        const val EXTRA_CACHE_KEY = "extra_player_cache_key"
        const val EXTRA_START_POSITION_KEY = "extra_start_position_key"
        const val EXTRA_DEFAULT_OFFSET_KEY = "extra_start_offset_key"
        const val EXTRA_AD = "extra_ad"
        const val EXTRA_OPTIONS = "extra_player_options"
    }
}
