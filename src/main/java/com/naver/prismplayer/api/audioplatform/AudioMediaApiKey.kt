package com.naver.prismplayer.api.audioplatform

/**
 * Keys for ApiStage extras. The shared prefix keeps these entries distinct from other keys in the
 * same map, so changing a value breaks lookups of requests already stored under it.
 */
object AudioMediaApiKey {
    private const val KEY_AUDIO_MEDIA_API_PREFIX = "AudioMediaApi@"

    /** 재생 횟수 API */
    const val KEY_AUDIO_PLAY_COUNT_API = KEY_AUDIO_MEDIA_API_PREFIX + "PlayCount"

    /** 재생 시간 API */
    const val KEY_AUDIO_PLAY_TIME_API = KEY_AUDIO_MEDIA_API_PREFIX + "PlayTime"

    /** 재생 이벤트 로그 API */
    const val KEY_AUDIO_EVENT_API = KEY_AUDIO_MEDIA_API_PREFIX + "Event"

    /** 재생 히스토리 생성 API */
    const val KEY_AUDIO_HISTORY_RECORD_API = KEY_AUDIO_MEDIA_API_PREFIX + "PlayHistoryRecord"

    /** 재생 위치 갱신 API */
    const val KEY_AUDIO_HISTORY_POSITION_API = KEY_AUDIO_MEDIA_API_PREFIX + "PlayHistoryPosition"
}
