package com.naver.prismplayer.utils

import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import com.naver.prismplayer.MediaTrack

/**
 * The stream sets of a media made of one stream: a single set, numbered 0.
 */
fun singleStreamSet(stream: MediaStream): List<MediaTrack> = listOf(MediaTrack(listOf(stream), "0"))

/**
 * The one stream of a source whose id is its address (MediaSourceResolver's CacheSource), sound only or
 * with video of [height]; [isPrimary] has no reader here, as a media of one stream set has nothing to put
 * after it.
 */
fun createAudioStream(id: String, isPrimary: Boolean = true, protections: List<ContentProtection>? = null) =
    MediaStream(Uri.parse(id), AudioTrack(id), protections = protections)

fun createVideoStream(
    id: String,
    height: Int = 0,
    isPrimary: Boolean = true,
    protections: List<ContentProtection>? = null
) = MediaStream(Uri.parse(id), VideoTrack2(id, height = height), protections = protections)

/**
 * MediaStreamUtilsKt's stream look-ups (the same lines), which MediaPlaybackFactory calls while that file is out
 * of the build (README "The player's media loading"); these go when it comes in.
 */
fun List<MediaTrack>.findStreamAndGroupIndex(mediaStreamId: String): Pair<MediaStream, Int>? {
    forEachIndexed { index, streamSet -> streamSet.streams.firstOrNull { it.id == mediaStreamId }?.let { return it to index } }
    return null
}

fun List<MediaTrack>.findStream(predicate: (MediaStream) -> Boolean): MediaStream? =
    asSequence().flatMap { it.streams }.firstOrNull(predicate)

/** MediaStreamUtilsKt's name of a group's auto track (Quality.kt's createTrack), the same lines, while that file is out. */
fun autoTrackName(groupIndex: Int? = null, isAudio: Boolean = false) =
    "${if (isAudio) "audio" else "video"}" + (groupIndex?.let { "_$it" } ?: "") + "_auto"
