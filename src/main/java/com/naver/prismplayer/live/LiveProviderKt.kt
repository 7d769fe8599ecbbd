package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

/**
 * 플레이어를 [LiveProvider]에 바인딩합니다.
 *
 * @receiver 라이브 상태를 관리할 [LiveProvider] 인스턴스
 * @param player 제어 Player
 */
fun LiveProvider.bindPlayer(player: Player) = command("ACTION_BIND_PLAYER", player)

/**
 * Sends the quality string unchanged as the argument of the `ACTION_SET_QUALITY` command; this
 * function does no checking.
 */
fun LiveProvider.setQuality(quality: String) = command("ACTION_SET_QUALITY", quality)
