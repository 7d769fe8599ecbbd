package com.naver.prismplayer.multiview

import com.naver.prismplayer.player.Player

/**
 * 멀티뷰 영상의 프레임 처리를 위한 콜백을 설정합니다.
 *
 * @param listener 프레임 콜백
 */
internal fun Player.setMultiViewFrameMetadataListener(listener: MultiViewFrameMetadataListener?) {
    // Passing null stores null under this key in place of a listener.
    setProperty("MULTIVIEW_FRAME_METADATA", listener)
}
