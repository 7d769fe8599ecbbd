/*
 * Converts ExoPlayer track groups into a TrackBundle of video, audio and text tracks. It also
 * provides entry points that load a media URI through MediaSourcePreparer and pass the resulting
 * TrackBundle, or an error, to a callback. buildQualityGroup walks every format in every group,
 * sorts each format by its sample MIME type, converts it with toTrack and collects the results
 * into one list per type.
 */
package com.naver.prismplayer.player.exocompat

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.util.MimeTypes as ExoMimeTypes
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.TextQuality
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.parseUri

internal fun toQualityGroup(trackGroups: TrackGroupArray): TrackBundle {
    return buildQualityGroup(trackGroups)
}

/**
 * A new MediaSourcePreparer is created for each call, using the given context and timeout (15000
 * ms by default), and the caller can stop the load through the Cancelable it returns.
 */
fun extractFromUri(
    uri: Uri,
    context: Context = Player.appManager.application(),
    timeoutMs: Long = 15000L,
    callback: (trackBundle: TrackBundle?, error: Throwable?) -> Unit
): Cancelable {
    return MediaSourcePreparer(context, timeoutMs).loadTrackBundle(uri, callback)
}

/**
 * The string is parsed with parseUri and then handled exactly as in extractFromUri.
 */
fun extractFromString(
    uriStr: String,
    context: Context = Player.appManager.application(),
    timeoutMs: Long = 15000L,
    callback: (trackBundle: TrackBundle?, error: Throwable?) -> Unit
): Cancelable {
    val uri = uriStr.parseUri()
    return extractFromUri(uri, context, timeoutMs, callback)
}

private fun buildQualityGroup(trackGroups: TrackGroupArray): TrackBundle {
    val audios = mutableListOf<AudioTrack>()
    val videos = mutableListOf<VideoTrack2>()
    val texts = mutableListOf<TextQuality>()

    for (i in 0 until trackGroups.length) {
        val group = trackGroups[i]
        for (j in 0 until group.length) {
            val format = group.getFormat(j)
            when {
                // Audio is tested first, then video, then text, so a format lands in at most one
                // list. A format that matches none of the three, or that toTrack maps to null,
                // adds nothing. Each result is cast to the track class of its list.
                ExoMimeTypes.isAudio(format.sampleMimeType) -> toTrack(
                    format,
                    C.TRACK_TYPE_AUDIO
                )?.let { audios += it as AudioTrack }
                ExoMimeTypes.isVideo(format.sampleMimeType) -> toTrack(
                    format,
                    C.TRACK_TYPE_VIDEO
                )?.let { videos += it as VideoTrack2 }
                ExoMimeTypes.isText(format.sampleMimeType) -> toTrack(
                    format,
                    C.TRACK_TYPE_TEXT
                )?.let { texts += it as TextQuality }
            }
        }
    }

    // Empty lists become null, so a source with no text tracks yields textTracks == null rather
    // than an empty list.
    return TrackBundle(
        videoTracks = videos.takeIf { it.isNotEmpty() },
        audioTracks = audios.takeIf { it.isNotEmpty() },
        textTracks = texts.takeIf { it.isNotEmpty() }
    )
}
