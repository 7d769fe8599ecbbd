package com.naver.prismplayer.player

import com.naver.prismplayer.player.Player2 as Player
import com.naver.prismplayer.player.PlayerEvent2 as PlayerEvent

/** 기본 배속은 1.0f */
const val DEFAULT_PLAYBACK_SPEED = 1f

/** 20초 */
const val REAL_TIME_DECISION_FACTOR_MS = 20_000L

/** 재생 상태 */
private val PLAYBACK_STATES = setOf(
    Player.PlaybackState.PREPARING, Player.PlaybackState.PLAYING, Player.PlaybackState.BUFFERING, Player.PlaybackState.PAUSED
)

/** 준비된 상태(PlaybackState.FINISHED 도 포함한다) */
private val PREPARED_STATES = setOf(
    Player.PlaybackState.PLAYING, Player.PlaybackState.BUFFERING, Player.PlaybackState.PAUSED, Player.PlaybackState.FINISHED
)

/**
 * 플레이어 이벤트를 전달한다.
 *
 * @param event 전달할 이벤트
 */
fun Player.invokeEvent(event: PlayerEvent) {
    // With no event handler, events are dropped.
    eventHandler?.invoke(event)
}

/**
 * 플레이어 이벤트들을 전달한다.
 *
 * @param events 전달할 이벤트들
 */
fun Player.invokeEvents(vararg events: PlayerEvent) {
    // Events go out one by one in the order given.
    for (event in events) {
        invokeEvent(event)
    }
}

/**
 * PREPARING counts as a playback state, while FINISHED does not.
 */
val Player.PlaybackState.isPlaybackState: Boolean
    get() = PLAYBACK_STATES.contains(this)

/**
 * FINISHED counts as prepared, but PREPARING does not.
 */
val Player.PlaybackState.isPrepared: Boolean
    get() = PREPARED_STATES.contains(this)

/**
 * 비활성화된 트랙 설정을 플레이어에 다시 적용한다.
 *
 * @param trackDisables 비활성화할 트랙 설정
 */
internal fun Player.rebaseTrackDisabled(trackDisables: Map<Int, Boolean>) {
    for ((trackType, disabled) in trackDisables) {
        // Only disabled entries are re-applied; a false entry never re-enables a track.
        if (disabled) {
            setTrackDisabled(trackType, disabled)
        }
    }
}

/**
 * 플레이어 Action을 전달한다.
 *
 * @param name 액션 이름
 * @param userData 데이터
 * @param needSynchronized 동기 실행 여부
 */
internal fun Player.sendAction(name: String, userData: Any? = null, needSynchronized: Boolean = false) {
    dispatchAction(PlayerAction(name, userData, needSynchronized))
}

/**
 * 플레이어 Log를 전달한다.
 *
 * @param message 로그 메시지
 * @param level 로그 레벨
 */
internal fun Player.sendLog(message: String, level: Int = 3) {
    logHandler?.invoke(PlayerMessage.Log(message, level))
}

fun Player.updateSelectedTrack(trackType: Int, id: String?) {
    // Without a playback request, track selection changes are dropped.
    playbackRequest?.let { request ->
        val selectedTracks = playbackRequest?.selectedTrack?.toMutableMap()?.apply {
            this[trackType] = id
        }?.toMap() ?: mapOf(trackType to id)
        request.selectedTrack = selectedTracks
    }
}

fun Player.updateSelectedTrackGroup(groupIndex: Int) {
    playbackRequest?.let { request ->
        request.selectedTrackGroupIndex = groupIndex
    }
}
