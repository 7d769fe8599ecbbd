package com.naver.prismplayer.player

import com.naver.prismplayer.PlaybackFeature

/**
 * 재시작 시 적용할 파라미터.
 *
 * @property deniedFeatures 대상 [PlaybackRequest]에서 사용하려는 것으로 지정된
 *  [PlaybackFeature]들 중에서 사용하지 않을 것들의 셋.
 * @property positionMs 플레이어가 처음으로 재생을 실제 시작하려는 위치.
 * @property extras 추가 정보.
 */
internal data class RestartParams(
    val deniedFeatures: Set<PlaybackFeature> = emptySet(),
    val positionMs: Long = 0L,
    val extras: Map<String, Any> = emptyMap(),
    val hint: String = ""
)
