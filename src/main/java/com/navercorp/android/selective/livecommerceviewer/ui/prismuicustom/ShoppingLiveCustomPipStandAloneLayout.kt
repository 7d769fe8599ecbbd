/*
 * Fades a picture-in-picture container in and out as UiContext's isOverlayShowing flag changes.
 * Fade length follows the context's animation settings. On each player state change, the container
 * is set visible again without a fade if the player is available and the overlay flag is on.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.extensions.fade as fadeVisibility

class ShoppingLiveCustomPipStandAloneLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: UiContext) {
        uiContext.isOverlayShowing.subscribe { isOverlayVisible ->
            when (isOverlayVisible) {
                true -> {
                    // Fade in only when not already shown
                    val duration = when {
                        // A zero duration when animations are off, or when the view is already
                        // visible, keeps a repeated show signal from replaying the fade-in.
                        !uiContext.isAnimationEnabled || this.visibility == View.VISIBLE -> 0L
                        else -> uiContext.animationDuration
                    }
                    this.fadeVisibility(View.VISIBLE, duration)
                }
                else -> if (this.visibility == View.VISIBLE) {
                    val duration = if (uiContext.isAnimationEnabled) uiContext.animationDuration else 0L
                    this.fadeVisibility(View.GONE, duration)
                }
            }
        }
        uiContext.playerState.subscribe {
            // Restores visibility after a state change while the overlay should be showing, in
            // case something else hid the view.
            if(uiContext.player?.isAvailable == true && uiContext.isOverlayShowing.value){
                this.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Nothing to release here.
     */
    override fun unbind(uiContext: UiContext) {
    }

}
