package com.navercorp.android.selective.livecommerceviewer.ui

import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.navercorp.android.selective.livecommerceviewer.prismplayer.StandbyPlayerType
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

/**
 * A class representing a listener for standby player events in the ShoppingSolreRaViewModel.
 *
 * @property viewModel The instance of the ShoppingSolreRaViewModel associated with this listener.
 *
 * @see PlayerEventListener2
 */
internal class StandbyPlayerListener(private val viewModel: ShoppingSolreRaViewModel) : PlayerEventListener2 {
    /**
     * Called when a video size changes.
     *
     * @param width The new video width.
     * @param height The new video height.
     */
    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // The same size is stored twice: once as the current video size and once tagged as coming
        // from the standby player.
        viewModel.setVideoSize(width, height)
        viewModel.setVideoSizeWithType(StandbyPlayerType.STANDBY_PLAYER, width, height)
    }

    /**
     * Called when the player state changes.
     *
     * @param state The new state of the player.
     */
    override fun onStateChanged(state: Player.State) {
        if (state == Player.State.FINISHED) {
            val manager = viewModel.standbyPlayerManager
            // Rewinding before release leaves the standby player at its start position when it is
            // set up again.
            manager.seekTo(0)
            manager.release()
        }
    }

    /**
     * Called when the first frame of video is rendered.
     */
    override fun onRenderedFirstFrame() {
        viewModel.setBuffering(false)
    }

    /**
     * Called when an error occurs with the player.
     *
     * @param exception The exception that caused the error.
     */
    override fun onError(exception: PrismPlayerException) {
        val tag = ShoppingSolreRaViewModel.getTag()
        ViewerLogger.logError(tag, "$tag > standbyPlayerListener error > message:${exception.message}> " + viewModel.viewerRequestInfo.getViewerInfoString(), exception)
        viewModel.setBuffering(true)
        // On error, buffering stays on until a new first frame is rendered, because only
        // onRenderedFirstFrame clears it.
        viewModel.resetStandbyPlayer(null)
    }
}
