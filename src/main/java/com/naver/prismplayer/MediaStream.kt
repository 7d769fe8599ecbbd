package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.VideoTrack2

/**
 * One stream of a media: where it is and the track it carries.
 */
class MediaStream(
    val uri: Uri,
    /** Its track; [QualityTrack.UNKNOWN] where its loader tells none (a manifest's or an address's one stream). */
    val track: QualityTrack = QualityTrack.UNKNOWN,
    // What the play info says of a stream besides (PlayInfoKt): the secure stream's parameters, the
    // CDN it comes from, its protections, its download address and whether it plays as it is.
    val authInfo: Map<String, String>? = null,
    val sourceFrom: String? = null,
    val contentProtections: List<ContentProtection>? = null,
    val downloadUri: Uri = Uri.EMPTY,
    val isHeader: Boolean = false,
    // A live's stream (LiveCloud): whether it is adaptive (DASH) and its type.
    val dynamicStreaming: Boolean = false,
    val sourceType: SourceType? = null,
    /** A live's low-latency stream. */
    val isLowLatency: Boolean = false
) {
    fun copy(track: QualityTrack = this.track, contentProtections: List<ContentProtection>? = this.contentProtections) =
        MediaStream(uri, track, authInfo, sourceFrom, contentProtections, downloadUri, isHeader, dynamicStreaming, sourceType, isLowLatency)

    /** [contentProtections] as the play info's streams name them. */
    val protections: List<ContentProtection>? get() = contentProtections

    /** Whether it is sound only. */
    val isAudio: Boolean get() = track is com.naver.prismplayer.player.quality.AudioTrack

    /** Whether every way to play it goes through a protection. */
    val isSecure: Boolean
        get() = !protections.isNullOrEmpty()

    /** [track] as the loaders name it. */
    val quality: QualityTrack? get() = track

    val videoTrack: VideoTrack?
        get() = track as? VideoTrack

    val audioTrack: com.naver.prismplayer.player.quality.AudioTrack?
        get() = track as? com.naver.prismplayer.player.quality.AudioTrack

    /** Its track's id (the player's track selection names it so), also its [name]; its video's height, 0 for none. */
    val id: String?
        get() = videoTrack?.id ?: (track as? com.naver.prismplayer.player.quality.AudioTrack)?.id

    val name: String?
        get() = id

    /** Its track's bitrate (kbps, as its play info gives it), 0 when unknown. */
    val bitrate: Int
        get() = videoTrack?.bitrate ?: audioTrack?.bitrate ?: 0

    /** Its length in bytes where its play info gives one (a download's meta): none of this build's do. */
    val size: Long?
        get() = null

    /** Whether its subtitles come as WebVTT segments in it (the engine's upstream, PlayerCache): none of this build's do. */
    val usingWebVtt: Boolean
        get() = false

    val height: Int
        get() = videoTrack?.height ?: 0

    /** Its [sourceType], else the one its address tells. */
    val protocol: SourceType get() = sourceType ?: SourceType.fromUri(uri)

    /** Whether it has no video qualities to adapt among (a sound stream, of its one bitrate). */
    fun isSingleBitrate(): Boolean = track !is VideoTrack2

    // What the manifest loading reads of it (ManifestLoaderKt): its properties are its own; an HLS or DASH address
    // with no track told is a master playlist or manifest whose variants are loaded in its place; it is asked for once
    // (no loader tells a time to poll one that is not there yet).
    fun properties(): MediaStream = this
    fun needsManifestLoad(): Boolean = track === QualityTrack.UNKNOWN && (protocol == SourceType.HLS || protocol == SourceType.DASH)
    fun sourceType(): SourceType = protocol
    fun url(): String = uri.toString()
    fun pollingTimeout(): Long = 0L

    /** Whether it no longer plays (a live's ended stream); no loader tells of one. */
    val isEnded: Boolean
        get() = false
}
