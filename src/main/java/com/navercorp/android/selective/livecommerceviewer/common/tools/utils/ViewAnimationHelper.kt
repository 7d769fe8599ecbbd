/*
 * Animates Android views: toggles visibility with optional view Animations, loads XML animations
 * with a chosen interpolator, and fades, scales or slides views through each view's
 * ViewPropertyAnimator. The fade helpers attach a one-shot listener that removes itself from the
 * view's animator on end or cancel. slideIn removes its listener on end only. loadAnimation and
 * both fades read the shared easeInOut field by default. loadAnimation reads
 * CommonManager.context, so that context must be set before it is called.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import animator.SimpleAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.takeIfTrue
import app.solrera.constants.AppResources

object ViewAnimationHelper {

    const val FADE_DEFAULT_DURATION = 300L

    @JvmField
    var easeOut: Interpolator = PathInterpolatorCompat.create(0.215f, 0.61f, 0.355f, 1.0f)
    @JvmField
    var easeInOut: Interpolator = PathInterpolatorCompat.create(0.44f, 0.11f, 0.14f, 1.0f)
    /**
     * A second control point y of 1.71 is above 1, so this curve overshoots the end value before
     * settling.
     */
    @JvmField
    var spring: Interpolator = PathInterpolatorCompat.create(0.38f, 1.71f, 0.31f, 1.0f)

    @JvmStatic
    fun toggleVisibility(
        view: View?,
        show: Boolean,
        showAnimation: Animation?,
        hideAnimation: Animation?
    ) {
        // VISIBLE when shown, otherwise INVISIBLE
        val visibility = show.takeIfTrue(View.VISIBLE) ?: View.INVISIBLE

        // Compares against the target state, so a repeated call replays nothing. For example,
        // show=false on an INVISIBLE view returns here, but on a GONE view it sets INVISIBLE and
        // plays hideAnimation.
        if (view == null || view.visibility == visibility) {
            return
        }

        view.visibility = visibility

        if (show && showAnimation != null) {
            view.startAnimation(showAnimation)
        } else if (!show && hideAnimation != null) {
            view.startAnimation(hideAnimation)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun loadAnimation(animRsId: Int, interpolator: Interpolator = easeInOut): Animation {
        val anim = AnimationUtils.loadAnimation(CommonManager.context, animRsId)
        // Replaces any interpolator declared in the XML resource.
        anim.interpolator = interpolator
        return anim
    }

    fun fadeIn(view: View?, duration: Long = FADE_DEFAULT_DURATION) {
        if (view == null) {
            return
        }

        // Resetting alpha first makes every fade start from fully transparent, even if the view
        // was partly visible.
        view.alpha = 0f
        view.animate()
            .alpha(1f)
            .setDuration(duration)
            .setInterpolator(easeInOut)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationCancel(animation: Animator?) {
                    // Clearing the listener keeps this callback from firing for later animate()
                    // calls on the same view. Alpha then returns to the starting value.
                    view.animate().setListener(null)
                    view.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator?) {
                    view.animate().setListener(null)
                    view.show()
                }
            }).start()
    }

    fun fadeOut(
        view: View?,
        duration: Long = FADE_DEFAULT_DURATION,
        afterAnimation: (() -> Unit)? = null
    ) {
        if (view == null) {
            return
        }

        // Starts from fully opaque, mirroring fadeIn.
        view.alpha = 1f
        view.animate()
            .alpha(0f)
            .setDuration(duration)
            .setInterpolator(easeInOut)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationCancel(animation: Animator?) {
                    view.animate().setListener(null)
                    view.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator?) {
                    view.animate().setListener(null)
                    view.hide()
                    // Runs only after a completed fade, never on cancel.
                    afterAnimation?.invoke()
                }
            }).start()
    }

    /**
     * Each read loads a new Animation with easeInOut.
     */
    val scaleUpAnim: Animation
        get() = loadAnimation(AppResources.AnimRes.scaleUp)

    /**
     * Runs for 200 ms with the animator's default interpolator. A scale of 1f returns the view to
     * its normal size.
     */
    fun scaleView(view: View?, scale: Float) {
        view?.let {
            it.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(200)
                .start()
        }
    }

    fun slideIn(
        view: View?,
        afterAnimation: (() -> Unit)? = null,
        updateListener: ((animation: ValueAnimator) -> Unit)? = null
    ) {
        view?.let {
            // Animates translationY back to 0, so the caller must offset the view beforehand for
            // any motion to show.
            it.animate()
                .translationY(0f)
                .setDuration(200L)
                .setUpdateListener { payload ->
                    notifyUpdate(updateListener, payload)
                }
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        afterAnimation?.invoke()
                        view.animate().setListener(null)
                    }
                }).start()
        }
    }

    /**
     * Forwards each animation frame only when the caller supplied a callback.
     */
    private fun notifyUpdate(
        onUpdate: ((animation: ValueAnimator) -> Unit)?,
        animator: ValueAnimator
    ) {
        if (onUpdate != null) {
            onUpdate.invoke(animator)
        }
    }

}
