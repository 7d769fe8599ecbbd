/*
 * Fades this view in when the player reports that the ad break notice is hidden, and removes it
 * from layout once the player renders its first frame, so these two player callbacks alone decide
 * when it shows.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.videoadvertise.AdEvent

open class AdBreakNoticeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PlayerEventListener2 {

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            // Fades this view in once the ad break notice is hidden
            AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE -> {
                val anim = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
                anim ?: return
                // Made visible before the fade starts; a GONE view would not show the alpha
                // change.
                visibility = View.VISIBLE
                anim.duration = BLACKOUT_ANIMATE_DURATION
                anim.start()
            }
            else -> {}
        }
    }

    override fun onRenderedFirstFrame() {
        visibility = View.GONE
    }

    companion object {
        /**
         * Fade-in length in milliseconds, so the fade takes three seconds.
         */
        private const val BLACKOUT_ANIMATE_DURATION = 3000L
    }
}
