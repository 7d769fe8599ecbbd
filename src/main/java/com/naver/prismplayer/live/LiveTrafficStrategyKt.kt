package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.toUpperCaseEnglish

/**
 * 플레이어가 라이브를 재생 중이라면 트래픽 파라미터를 플레이어의 `extras`에 기록하고,
 * 파라미터가 바뀐 경우 [strategy]에 따라 트래픽 제어를 수행합니다.
 *
 *  @param playableStatus 재생 가능 상태입니다.
 *  @param maxBitrate 최대 비트레이트입니다. `playableStatus`가 `PLAYABLE_LOW_RESOLUTION` 또는
 *  `FORCE_LOW_RESOLUTION`이고 양수일 때만 사용됩니다.
 *  @param strategy Playable Status와 maxBitrate를 바탕으로 실제 트래픽 제어를 수행할 전략 객체입니다.
 *  기본값은 DefaultLiveTrafficStrategy.DEFAULT 객체입니다.
 */
fun Player.setLiveTrafficParams(
    playableStatus: String?,
    maxBitrate: Long,
    strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT
) {
    if (isLive.not()) {
        return
    }
    val currentParams = LiveTrafficParams(
        mediaId = media?.metadata?.id.orEmpty(),
        playableStatus = playableStatus,
        maxBitrate = maxBitrate
    )

    // The last applied params are kept in `extras`, so a repeated call with the same media id,
    // status and bitrate is dropped before any strategy call.
    val prevParams = extras["live.LiveTrafficParams"] as? LiveTrafficParams
    //이전 파라미터와 동일한 경우 중복 업데이트를 하지 않도록 합니다.
    if (prevParams == currentParams) {
        return
    }
    // Stored before the `when`, so an unknown status or a non-positive bitrate is still recorded
    // and will not be handled again on the next identical call.
    extras["live.LiveTrafficParams"] = currentParams
    // The status is compared uppercased here, but the previous status is compared as stored, so a
    // lowercase "playable" before counts as not normal.
    when (currentParams.playableStatus?.toUpperCaseEnglish()) {
        //정상적인 상태입니다.
        "PLAYABLE" -> {
            //이전 상태가 있고 정상이 아니었던 경우에만 원상복구 작업 수행
            if (prevParams != null && prevParams.playableStatus != "PLAYABLE") {
                strategy.onBackToNormal(this)
            }
        }
        //비정상적인 상태입니다.
        "UNPLAYABLE" -> {}
        //낮은 화질을 권장합니다.
        "PLAYABLE_LOW_RESOLUTION" -> {
            // A bitrate of zero or below skips throttling, but the params are already recorded.
            if (currentParams.maxBitrate > 0) {
                strategy.onThrottlingRecommended(this, maxBitrate)
            }
        }
        //낮은 화질을 강제합니다.
        "FORCE_LOW_RESOLUTION" -> {
            if (currentParams.maxBitrate > 0) {
                strategy.onThrottlingRequired(this, maxBitrate)
            }
        }
    }
}
