package com.naver.prismplayer.ui.extensions

import com.naver.prismplayer.player.Player

/**
 * [Player]가 null이면 false, 사용 가능한 상태에서 광고주 이름에 "GLAD"가 포함되어 있으면 false를 반환합니다.
 */
fun Player?.isNotGlad(): Boolean {
    if (this == null) return false
    // This is true for a null media or advertiser, and false when the player is unavailable or the
    // name contains "GLAD" in any letter case.
    return !(isAvailable && (!isAvailable || media?.advertise?.advertiserName?.contains("GLAD", true) == true))
}
