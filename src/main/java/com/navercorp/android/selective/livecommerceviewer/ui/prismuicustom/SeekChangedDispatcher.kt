/*
 * Function object that forwards one seek bar progress change, fixed at construction, to whichever
 * listener it is given.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import com.naver.prismplayer.ui.listener.PlayerEventListener

class SeekChangedDispatcher(
    private val seekBar: ShoppingLiveCustomSeekBar,
    private val progress: Int,
    private val fromUser: Boolean,
): (PlayerEventListener) -> Unit {
    override fun invoke(listener: PlayerEventListener) {
        // seekMax is read from the bar at dispatch time.
        listener.onSeekChanged(
            seekBar,
            progress,
            fromUser,
            seekBar.seekMax
        )
    }
}
