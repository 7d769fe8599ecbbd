/*
 * Function object that turns seeking on the custom seek bar off while an ad break notice is shown
 * and back on once it hides.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiContext

class AdBreakNoticeObserver(
    private val uiContext: UiContext,
    private val seekBar: ShoppingLiveCustomSeekBar,
) : (Boolean) -> Unit {
    /**
     * Skipping the AD style leaves SeekBarStateObserver's forced disable in place.
     */
    override fun invoke(isShowAdBreakNotice: Boolean) {
        // 종료된 상태가 아닐때 시크바 광고 활성/비활성 처리
        if (uiContext.isAdBreakVisible.value && uiContext.player?.state != Player.State.FINISHED
            && uiContext.seekBarStyle.value != SeekBarStyle.AD
        ) {
            seekBar.seekEnabled = !isShowAdBreakNotice
        }
    }
}
