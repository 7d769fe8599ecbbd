/*
 * Helpers for quality tracks: building placeholder AUTO tracks, mapping track subclasses and track
 * ids onto the keys 0 video, 1 audio and 2 text (trackIdMap adds 3), capping quality levels,
 * logging track lists and converting text tracks into MediaText. Because trackType and trackIdMap
 * share this numbering, a track's type can look up its id in the map.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.trackselection.TrackInfo
import com.naver.prismplayer.utils.StringUtil
import com.naver.prismplayer.utils.autoTrackName

typealias AudioTrackGroup = TrackGroup<AudioTrack>
typealias VideoTrackGroup = TrackGroup<VideoTrack2>

/**
 * validQualityLevel compares against SCORE_MAX + 50, so 157 becomes 150, 163 becomes 160, and 150
 * itself is kept.
 */
private const val SCORE_MAX = 100

private fun selectionStr(selection: Int): String {
    return if (selection == 1) "[-]" else if (selection == 2) "[X]" else "[ ]"
}

/**
 * audio video track에 대하여 "AUTO" 트랙 생성.
 */
fun createTrack(groupIndex: Int, isAudio: Boolean = false): QualityTrack {
    return if (isAudio) {
        // Only the name depends on groupIndex; every other argument of both AUTO tracks is a fixed
        // constant.
        AudioTrack(autoTrackName(groupIndex, true), 0, null, "AUTO", 0, 0, true)
    } else {
        VideoTrack2(autoTrackName(groupIndex), 0, 0, 0, 0f, 0, 0, false, "AUTO")
    }
}

/**
 * Track 객체의 유형을 상수값으로 알아냅니다.
 */
internal val QualityTrack.trackType: Int
    get() = when {
        this is VideoTrack2 -> 0
        this is AudioTrack -> 1
        this is TextQuality -> 2
        else -> -1
    }

/**
 * 150을 넘는 값은 10 단위로 내림합니다.
 */
val Int.validQualityLevel: Int
    get() = if (this > SCORE_MAX + 50) this - (this % 10) else this

internal fun logTracks(tracks: List<QualityTrack>?, logTag: String, indent: String = " ", key: String = "") {
    // Null and empty lists both log one bracket line.
    if (tracks == null || tracks.size == 0) {
        Logger.e(logTag, "$key $indent[]")
    } else {
        Logger.e(logTag, "$key [")
        for (t in tracks) {
            Logger.e(logTag, indent + t)
        }
        Logger.e(logTag, "]")
    }
}

/**
 * 트랙 id 맵을 만들기 위한 유틸리티 메소드입니다.
 */
internal fun trackIdMap(videoTrackId: String?, audioTrackId: String?, textTrackId: String? = null, multiTrackId: String? = null)
        : Map<Int, String?> = mutableMapOf<Int, String?>().apply {
    put(0, videoTrackId)
    put(1, audioTrackId)
    put(2, textTrackId)
    put(3, multiTrackId)
}

/**
 * The label falls back to the raw id when the language has no name, and the name is formatted only
 * when present.
 */
internal fun TextQuality.toMediaText(): MediaText {
    return MediaText(
            TrackInfo.getLanguage(id).languageName ?: id,
            null,
            name?.let { StringUtil.format(it) },
            type = type,
            localeId = localeId
    )
}

/**
 * Text tracks whose language usage type is not -2 are dropped, so the result can be shorter than
 * the input.
 */
internal fun List<TextQuality>.toMediaTexts(): List<MediaText> =
        asSequence()
            .filter { TrackInfo.getLanguage(it.id).getUsageType() == -2 }
            .map { it.toMediaText() }.toList()
