/*
 * A player-overlay image button that shows a zoom-in hint once playback is running with zoom
 * enabled, and a zoom-out hint shortly after the user starts zooming, each fading out after a
 * timeout. bind subscribes to the UiContext streams, which drive the show paths. The once-only
 * "already shown" flags are read and written through ExternalLinkTracker rather than held in the
 * view. hideGuide is reached from the auto-hide timer, the end of a zoom gesture and a double tap
 * during zoom, while unbind drops the context and any pending timed hide.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.extensions.fade as animateVisibility
import com.naver.prismplayer.ui.extensions.fade as fadeVisibility
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.listener.GestureHandler.GestureListener
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import app.solrera.constants.AppResources

class ShoppingLiveZoomGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent, PlayerEventListener, GestureListener {

    companion object {
        // 확대 및 축소 가이드 자동 감춤 시간 설정 --> 확대 작업 : 4초, 축소 작업 3초
        private const val ZOOM_IN_GUIDE_AUTO_HIDE = 4000L
        private const val ZOOM_OUT_GUIDE_AUTO_HIDE = 3000L
        // 확대 시작 후 축소 가이드 자동 표시 딜레이 시간 1초
        private const val ZOOM_OUT_GUIDE_START_OFFSET = 1000L
        // 확대 축소 가이드 뷰 보이기/숨기기 애니메이션 속도
        private const val VISIBILITY_ANIMATE_DURATION = 200L
    }

    private val zoomInGuideDrawable by lazy { ContextCompat.getDrawable(context, AppResources.ShoppingSolreRaTrDefaults.zoomInGuide) }
    private val zoomOutGuideDrawable by lazy { ContextCompat.getDrawable(context, AppResources.ShoppingSolreRaTrDefaults.zoomOutGuide) }

    /**
     * Null before bind and after unbind; showZoomInGuideIfEligible returns early while it is null.
     */
    private var uiContext: UiContext? = null
    private var isPageSelected: Boolean = false
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending timed hide.
     */
    private val hideRunnable = Runnable { hideGuide() }
    private var isShownZoomInGuide: Boolean
        get() {
            return ExternalLinkTracker.isZoomInGuideShown()
        }
        set(value) {
            ExternalLinkTracker.setZoomInGuideShown(value)
        }
    private var isShownZoomOutGuide: Boolean
        get() {
            return ExternalLinkTracker.isZoomOutGuideShown()
        }
        set(value) {
            ExternalLinkTracker.setZoomOutGuideShown(value)
        }
    /**
     * Starts hidden; click and focus are off because the guide is display-only.
     */
    init {
        visibility = View.GONE
        isClickable = false
        isFocusable = false
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        uiContext.playerState.combineSubscribe(
            uiContext.isZoomEnabled
        ) {
            showZoomInGuideIfEligible()
        }

        // The shown flag is checked here but set only when showZoomOutGuide runs,
        // ZOOM_OUT_GUIDE_START_OFFSET (1000 ms) later.
        uiContext.isZooming.subscribe { isZooming ->
            if (isZooming) {
                if (!isShownZoomOutGuide) {
                    postDelayed({
                        showZoomOutGuide()
                    }, ZOOM_OUT_GUIDE_START_OFFSET)
                }
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
        removeCallbacks(hideRunnable)
        visibility = View.GONE
    }

    private fun scheduleAutoHide(autoHideTimeOut: Long) {
        // Acts only when the view is GONE, so a guide that is already up keeps its current timer
        // even though the caller has just swapped the drawable.
        if (visibility != View.GONE) return
        // Clears any leftover hide so at most one timed hide is pending.
        removeCallbacks(hideRunnable)
        fadeVisibility(View.VISIBLE, VISIBILITY_ANIMATE_DURATION)
        postDelayed(hideRunnable, autoHideTimeOut)
    }

    private fun showZoomInGuideIfEligible() {
        val context = uiContext ?: return
        // The cheap once-only and page checks run first. For example, a page selected while the
        // player is buffering shows nothing until a later player-state emission reaches PLAYING.
        if (isShownZoomInGuide || !isPageSelected) return
        if (context.playerState.value != Player.State.PLAYING || context.isZoomEnabled.value != true) return

        setImageDrawable(zoomInGuideDrawable)
        scheduleAutoHide(ZOOM_IN_GUIDE_AUTO_HIDE)
        // Marked shown even when scheduleAutoHide returned early because the view was not GONE.
        isShownZoomInGuide = true
    }

    fun setPageSelected(isPageSelected: Boolean) {
        this.isPageSelected = isPageSelected
        // Re-checks here because playback may already be PLAYING when the page becomes selected,
        // with no new state emission to trigger the check.
        showZoomInGuideIfEligible()
    }

    internal fun onZoomGestureEnd(detector: ScaleGestureDetector) {
        hideGuide()
    }

    private fun showZoomOutGuide() {
        setImageDrawable(zoomOutGuideDrawable)
        scheduleAutoHide(ZOOM_OUT_GUIDE_AUTO_HIDE)
        isShownZoomOutGuide = true
    }

    fun hideGuide() {
        if (visibility != View.VISIBLE) return
        removeCallbacks(hideRunnable)
        // The drawable is cleared only after the fade finishes, so the image stays visible while
        // it fades out.
        animateVisibility(View.GONE, VISIBILITY_ANIMATE_DURATION) {
            setImageDrawable(null)
        }
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        // While zooming, a double tap hides the guide and consumes the event; otherwise the
        // default GestureListener handling applies.
        if (uiContext?.isZooming?.value == true) {
            hideGuide()
            return true
        }
        return super.onDoubleTap(event)
    }
}
