/*
 * Base ConstraintLayout for a text ad banner that takes its link and close drawables from XML
 * attributes, then, once attached, reacts to the ad context's loaded flag, the ratio and style
 * pair, player state and app lifecycle. When an ad loads and the subclass's canTakeOver accepts
 * the context, it preempts (first appearance, viewState NONE) or restores through onShown. show
 * marks viewState OPENED, fires "creativeView" tracking URLs and posts a timeout that closes or
 * folds according to hidePolicy. The preempted flag and the shared viewState together decide what
 * close, hide, fold and the lifecycle callbacks do.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.LifecycleState
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEventRequest

abstract class TextBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {
    private companion object {
        private const val TAG = "TextBannerAdView"
    }

    protected var uiContext: UiContext? = null
    /**
     * Reads the shared viewState through uiContext, so it is null before attach and after detach,
     * and every comparison with it is then false.
     */
    protected val state
        get() = uiContext?.adContext?.viewState?.value

    // 배너가 화면을 선점하고 있는지 여부
    protected var preempted = false
    private var lifecycleDisposable: Runnable? = null
    /**
     * Runs when the duration posted by show elapses: CLOSE sets viewState CLOSED and hides,
     * otherwise the banner stays preempted in the FOLDED state.
     */
    private var showTimeoutRunnable = Runnable {
        if (hidePolicy == HidePolicy.CLOSE) {
            close()
        } else {
            fold(true)
        }
    }

    protected var linkButtonDrawable: Drawable? = null
    protected var closeButtonDrawable: Drawable? = null

    enum class HidePolicy {
        CLOSE, FOLD,
    }

    abstract val hidePolicy: HidePolicy
    abstract fun canTakeOver(uiContext: UiContext?): Boolean

    init {
        // The TypedArray is recycled right after both drawables are read; either drawable is null
        // when its attribute is absent.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.TextBannerAdView
        ).apply {
            linkButtonDrawable = getDrawable(R.styleable.TextBannerAdView_linkButtonDrawable)
            closeButtonDrawable = getDrawable(R.styleable.TextBannerAdView_closeButtonDrawable)
            recycle()
        }
    }

    override fun attach(uiContext: UiContext) {
        this.uiContext = uiContext
        uiContext.adContext.loaded.observe(false, loadedAction)
        // On every ratio or style change, AD style closes the banner only if it owns an OPENED or
        // FOLDED panel and otherwise just hides it; outside AD style, a loaded ad whose panel is
        // not CLOSED re-runs takeOrYield.
        combineSubscribe(uiContext.ratio, uiContext.uiStyle) {
            // 광고 스타일에서는 배너를 닫거나 숨긴다
            if (it.second == SeekBarStyle.AD) {
                if (preempted
                    && (state == AdPanelState.OPENED || state == AdPanelState.FOLDED)
                ) {
                    close()
                } else {
                    hide()
                }
                return@combineSubscribe
            }
            if (uiContext.adContext.loaded.value) {
                if (uiContext.adContext.viewState.value != AdPanelState.CLOSED) {
                    takeOrYield()
                }
            }
        }
        // Hiding here leaves viewState untouched, so a later loaded or style callback can bring
        // the banner back.
        uiContext.playerState.observe {
            if (it == Player.State.FINISHED || it == Player.State.LOADING) {
                hide()
            }
        }

        // The returned Runnable is kept so detach can stop this observer.
        lifecycleDisposable = LifecycleState.observe {
            // 광고 스타일이면 숨긴다
            if (uiContext.uiStyle.value == SeekBarStyle.AD) {
                hide()
            } else if (it.isInBackground) {
                onBackground()
            } else if (it.isInForeground) {
                onForeground()
            }
        }
    }

    open fun onShown() {
        // do nothing
    }

    override fun detach(uiContext: UiContext) {
        // Removal works because loadedAction is one fixed lambda instance, the same one registered
        // in attach.
        uiContext.adContext.loaded.removeListener(loadedAction)
        lifecycleDisposable?.run()
        this.uiContext = null
    }

    /**
     * On a true load, a subclass that accepts the context preempts when the panel is still NONE;
     * any other state, such as FOLDED, is treated as a restore and goes to onShown.
     */
    private val loadedAction: (Boolean) -> Unit = {
        if (it) {
            uiContext?.apply {
                if (canTakeOver(this)) {
                    if (adContext?.viewState?.value == AdPanelState.NONE) {
                        preempt()
                    } else {
                        Logger.e(TAG, "loadedAction = restore call")
                        onShown()
                    }
                }
            }
        }
    }

    /**
     * Example: if canTakeOver is true and preempted is false, onShown runs; if canTakeOver is
     * false while preempted, the clock and timeout stop, ownership is released and the view
     * becomes GONE.
     */
    private fun takeOrYield() {
        val ctx = uiContext ?: return
        Logger.e(TAG, "takeOrYield : preempted = $preempted")
        if (canTakeOver(ctx)) {
            if (!preempted) {
                onShown()
            }
        } else {
            if (preempted) {
                cancelTimer()
                preempted = false
            }
            visibility = View.GONE
        }
    }

    open fun preempt() {
        preempted = true
    }

    open fun cancelTimer() {
        uiContext?.adContext?.displayTimeClock?.stop()
        removeCallbacks(showTimeoutRunnable)
    }

    /**
     * The duration comes from displayTimeClock, or 4000 ms if there is none; removing the pending
     * callback first keeps at most one timeout queued.
     */
    open fun show(animate: Boolean = false) {
        preempted = true
        removeCallbacks(showTimeoutRunnable)
        val showDuration =
            uiContext?.adContext?.displayTimeClock?.duration ?: 4_000L
        uiContext?.adContext?.viewState?.value = AdPanelState.OPENED
        fireTrackingEvents("creativeView")
        Logger.e(TAG, "show : showDuration = $showDuration isOuter ${this is OuterBannerAdView}")
        postDelayed(showTimeoutRunnable, showDuration)
    }

    /**
     * Unlike close, this changes no viewState and fires no tracking.
     */
    open fun hide() {
        preempted = false
        visibility = View.GONE
        removeCallbacks(showTimeoutRunnable)
    }

    private fun fireTrackingEvents(eventType: String) {
        // Sends the URL of each adMeta event whose type matches; if none match, nothing is sent.
        uiContext?.adContext?.adMeta?.events?.filter { it.event == eventType }?.forEach {
            sendAdLog(it.url)
        }
    }

    private fun sendAdLog(url: String) {
        uiContext?.player?.sendMessage(
            "SEND_AD_EVENT",
            AdEventRequest(
                AdEvent.AdEventType.LOG,
                extras = mapOf("adLogUrl" to url)
            )
        )
    }

    protected fun handleLinkClick() {
        uiContext?.adContext?.adMeta?.apply {
            // Blank or null log and link URLs are skipped independently, so a click may send one,
            // both or neither.
            logUrl?.takeIf { it.isNotBlank() }?.let {
                // 광고 링크 클릭 로그를 전송
                sendAdLog(it)
            }

            linkUrl?.takeIf { it.isNotBlank() }?.let {
                // 광고 링크 클릭 이벤트 전송
                uiContext?.eventListeners?.dispatchViewEvent(
                    this@TextBannerAdView,
                    -9,
                    it
                )
            }
        }
    }

    /**
     * The state is set to CLOSED and tracked before hide clears preempted and the timeout.
     */
    open fun close() {
        uiContext?.adContext?.viewState?.value = AdPanelState.CLOSED
        fireTrackingEvents("close")
        hide()
    }

    /**
     * Keeps ownership but cancels the timeout, so FOLDED persists until close or hide.
     */
    open fun fold(animate: Boolean = false) {
        preempted = true
        removeCallbacks(showTimeoutRunnable)
        uiContext?.adContext?.viewState?.value = AdPanelState.FOLDED
    }

    /**
     * Only an OPENED banner owned by this view is paused; onForeground then passes it to onShown
     * to resume.
     */
    open fun onBackground() {
        Logger.e(TAG, "onBackground : ")
        if (preempted
            && state == AdPanelState.OPENED
        ) {
            cancelTimer()
        }
    }

    open fun onForeground() {
        Logger.e(TAG, "onForeground : ")
        if (preempted
            && state == AdPanelState.OPENED
        ) {
            onShown()
        }
    }
}
