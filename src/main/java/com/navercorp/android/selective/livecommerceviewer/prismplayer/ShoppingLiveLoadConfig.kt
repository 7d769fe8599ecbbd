/*
 * Wires the reset, playback-params, attach, detach and priority-change callbacks into the given
 * PlayerView; loadShoppingLive passes this object as its load configuration.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.PlayerView

internal object ShoppingLiveLoadConfig : (PlayerView) -> Unit {
    override fun invoke(loadConfig: PlayerView) {
        loadConfig.onReset(PlayerResetAction)
        loadConfig.onPlaybackParams(PlaybackTuneAction)
        loadConfig.onAttach(MediaAttachAction)
        loadConfig.onDetach(MediaDetachAction)
        loadConfig.onPriorityChanged(PriorityAction)
    }
}
