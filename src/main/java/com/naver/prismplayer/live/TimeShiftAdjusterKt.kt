package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player2

/**
 * 지정한 [Player2]의 재생 위치를 기준으로 [TimeShiftAdjuster]를 시작합니다.
 *
 * 내부적으로 [PlayerPositionProvider]를 사용하여 플레이어의 position을 전달합니다.
 *
 * @param player 기준이 되는 플레이어.
 */
internal fun TimeShiftAdjuster.start(player: Player2) = start(PlayerPositionProvider(player))
