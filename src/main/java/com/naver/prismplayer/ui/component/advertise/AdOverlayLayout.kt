/*
 * Moves the ad overlay up and down as the player controller shows and hides. On bind it registers
 * an ad visibility listener built around this layout with the player, if one exists, and unbind
 * clears that listener.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.extensions.animateTranslationY
import com.naver.prismplayer.ui.utils.DisplayUtils
import com.naver.prismplayer.utils.observe
import com.naver.prismplayer.videoadvertise.AdVisibilityListener

class AdOverlayLayout @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), UiComponent {

    override fun bind(uiContext: UiContext) {
        uiContext.player()?.setAdVisibilityListener(AdVisibilityListener(this))

        uiContext.controllerVisible().observe { isControllerVisible ->
            if (isControllerVisible) {
                // The controller is shown, so the flag passed is false; the 41 dp offset and the
                // duration from the UI context are the same in both branches.
                animateTranslationY(this, false, DisplayUtils.dpToPx(resources.displayMetrics, 41f), uiContext.animationDuration())
            } else {
                // The controller is hidden, so the flag passed is true.
                animateTranslationY(this, true, DisplayUtils.dpToPx(resources.displayMetrics, 41f), uiContext.animationDuration())
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        // If no player was present at bind time, there is nothing to clear here either.
        uiContext.player()?.setAdVisibilityListener(null)
    }
}
