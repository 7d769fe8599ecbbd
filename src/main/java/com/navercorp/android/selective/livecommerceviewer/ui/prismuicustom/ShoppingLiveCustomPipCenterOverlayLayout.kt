/*
 * Controls a picture-in-picture center overlay from two UiContext streams. A true hideOverlay
 * forces it GONE. Loading and initial buffering show it. Playing or paused shows it only while
 * hideOverlay is false. An error hides it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.component.viewgroup.CenterOverlayLayout

class ShoppingLiveCustomPipCenterOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CenterOverlayLayout(context, attrs, defStyleAttr){
    private var uiContext: UiContext? = null

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext

        // A false value does not bring the layout back. It reappears only on a later playerState
        // change.
        uiContext.hideOverlay.subscribe { visible ->
            if (visible) {
                visibility = View.GONE
            }
        }
        uiContext.playerState.subscribe { state ->
            when (state) {
                Player.State.LOADING,
                Player.State.INITIAL_BUFFERING -> {
                    this.visibility = View.VISIBLE
                }
                Player.State.PLAYING,
                Player.State.PAUSED -> {
                    // Stops a play or pause event from undoing a hide that hideOverlay requested.
                    if (!uiContext.hideOverlay.value) {
                        this.visibility = View.VISIBLE
                    }
                }
                Player.State.ERROR -> {
                    this.visibility = GONE
                }
                else -> {}
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        // Only drops the stored context reference.
        this.uiContext = null
    }
}
