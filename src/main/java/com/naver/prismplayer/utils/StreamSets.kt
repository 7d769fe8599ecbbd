package com.naver.prismplayer.utils

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.player.quality.TextQuality
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.VideoTrack2

/**
 * The stream sets of a media made of one stream: a single set, numbered 0 ([streamSetsOf]).
 */
fun singleStreamSet(stream: MediaStream): List<MediaTrack> = streamSetsOf(stream)

/*
 * The members MediaStreamUtilsKt reads of every kind of track: the name a quality menu shows, whether it is the
 * adaptive (auto) track, its mime type, and a copy of it under another name.
 */
val QualityTrack.name: String
    get() = when (this) {
        is VideoTrack -> displayName
        is AudioTrack -> label.orEmpty()
        is TextQuality -> name.orEmpty()
        else -> ""
    }

val QualityTrack.isAdaptive: Boolean
    get() = (this as? VideoTrack)?.isAutoTrack ?: (this as? AudioTrack)?.isAdaptive ?: false

val QualityTrack.mimeType: String?
    get() = (this as? VideoTrack)?.mimeType

fun QualityTrack.buildUpon() = TrackBuilder(this)

class TrackBuilder(private val track: QualityTrack) {
    private var name = track.name

    fun name(name: String) = apply { this.name = name }

    fun build(): QualityTrack = when (val t = track) {
        is VideoTrack2 -> VideoTrack2(
            t.id, name, t.height, t.isAuto, t.mimeType, t.bitrate, t.width, t.frameRate, t.resolution, t.stream, t.hdrType,
            t.duration, t.codecs
        ).also { it.extra.putAll(t.extra) }
        is VideoTrack -> VideoTrack(
            t.id, t.bitrate, t.width, t.height, t.frameRate, t.resolution, t.isAutoTrack, name, t.mimeType, t.hdrType,
            t.duration, t.codecs
        )
        is AudioTrack -> AudioTrack(t.id, t.bitrate, t.samplingRate, t.channelCount, name, t.isAdaptive, t.isDefault)
            .also { it.language = t.language }
        else -> t
    }
}
