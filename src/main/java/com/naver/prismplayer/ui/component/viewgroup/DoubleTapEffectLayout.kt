/*
 * A FrameLayout overlay that shows a running seek amount with arrow and background fades whenever
 * a double-tap seek matches its configured action. Each matching tap cancels pending callbacks,
 * restarts the fades, adds the seconds to seekTime and schedules hide. hide resets the count,
 * clears the animations, turns the view invisible and posts DoubleTapHiddenEvent through the bound
 * UiContext. Player finish, the overlay showing, detach and focus loss all lead to hide. Every
 * delayed step goes through one main-looper Handler, so it runs on the UI thread and can be
 * cancelled together.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.TextView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.extensions.compareAndSetText
import com.naver.prismplayer.ui.listener.PlayerEventListener

class DoubleTapEffectLayout @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet
) : FrameLayout(context, attributeSet), UiComponent, PlayerEventListener {

  private val action: DoubleTapAction =
      context.obtainStyledAttributes(attributeSet, R.styleable.DoubleTapEffectLayout)
          .run {
            // The styled int indexes values() directly, so the default 0 picks the first declared
            // DoubleTapAction and an out-of-range value throws; the TypedArray is recycled once
            // read.
            val value = DoubleTapAction.values()[getInt(R.styleable.DoubleTapEffectLayout_action, 0)]
            recycle()
            value
          }

  private val backgroundView by lazy {
    findViewById<View>(R.id.backgroundView)
  }
  private val descriptionView by lazy {
    findViewById<TextView>(R.id.descriptionView)
  }

  private val arrowViews: Array<View> by lazy {
    // On first access, requireNoNulls throws if any of the three arrow ids is absent from the
    // inflated children.
    arrayOf<View?>(findViewById<View>(R.id.firstArrow),
        findViewById<View>(R.id.secondArrow),
        findViewById<View>(R.id.thirdArrow)).requireNoNulls()
  }

  private val backgroundFadeInAnimation by lazy {
    AlphaAnimation(0f, 1f).apply {
      duration = BACKGROUND_ANIMATE_DURATION
      fillAfter = true
    }
  }
  private val backgroundFadeOutAnimation by lazy {
    AlphaAnimation(1f, 0f).apply {
      duration = BACKGROUND_ANIMATE_DURATION
      fillAfter = true
    }
  }
  /**
   * Posted by show after 600 ms; the 300 ms fade-out then ends at 900 ms, when the scheduled hide
   * runs.
   */
  private val backgroundFadeRunnable = Runnable {
    backgroundView?.run { startAnimation(backgroundFadeOutAnimation) }
    descriptionView?.run { startAnimation(backgroundFadeOutAnimation) }
  }

  private val doubleTapEventHandler = Handler(Looper.getMainLooper())

  private var uiContext: UiContext? = null

  /**
   * The setter keeps the description text in step with the accumulated count, including the reset
   * to 0 in hide.
   */
  private var seekTime = 0
    set(value) {
      field = value
      descriptionView?.compareAndSetText(value.toString())
    }

  /**
   * Each arrow fades in over 100 ms, then fades out after arrowViews.size times 100 ms, here 300
   * ms.
   */
  private inner class ArrowAnimationSet : AnimationSet(true) {
    init {
      AlphaAnimation(0f, 1f).apply {
        duration = ARROW_ANIMATE_DURATION
        fillAfter = true
        addAnimation(this)
      }
      AlphaAnimation(1f, 0f).apply {
        duration = ARROW_ANIMATE_DURATION
        fillAfter = true
        startOffset = (arrowViews.size * ARROW_ANIMATE_DURATION)
        addAnimation(this)
      }
    }
  }

  private inner class ArrowAnimationListener(private val index: Int, private val view: View) :
      Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
      // The chain advances only while the layout is still visible, so a hide stops the remaining
      // arrows.
      if (index < arrowViews.size - 1 && visibility == View.VISIBLE) {
        arrowViews[index + 1].run {
          startAnimation(ArrowAnimationSet().apply {
            // The offset grows with the next index, keeping the arrows lit in order.
            startOffset = duration * (index + 1)
            setAnimationListener(ArrowAnimationListener(index + 1, this@run))
          })
        }
        return
      }
      view.clearAnimation()
    }

    override fun onAnimationStart(animation: Animation?) {
    }
  }

  private fun clearAnimations() {
    backgroundView?.clearAnimation()
    descriptionView?.clearAnimation()
  }

  private fun startArrowAnimations() {
    arrowViews.forEachIndexed { index, view ->
      view.startAnimation(ArrowAnimationSet().apply {
        // The offsets stagger the three arrows by their index so they light up one after another.
        this.startOffset = duration * index
        setAnimationListener(ArrowAnimationListener(index, view))
      })
    }
  }

  private fun show() {
    // The fade-in runs only on the change to visible; later taps during one display skip it.
    if (visibility != View.VISIBLE) {
      visibility = View.VISIBLE
      backgroundView?.run { startAnimation(backgroundFadeInAnimation) }
      descriptionView?.run { startAnimation(backgroundFadeInAnimation) }
    }

    doubleTapEventHandler.postDelayed(backgroundFadeRunnable, BACKGROUND_ANIMATE_DURATION * 2)
    startArrowAnimations()
  }

  fun hide() {
    // This guard lets a burst of taps post the hidden event only once per display.
    if (visibility == View.VISIBLE) {
      seekTime = 0
      clearAnimations()
      visibility = View.INVISIBLE
      uiContext?.post(DoubleTapHiddenEvent)
    }
  }

  companion object {
    private const val DOUBLE_TAP_MAINTAIN_TIME: Long = 900

    private const val ARROW_ANIMATE_DURATION: Long = 100
    private const val BACKGROUND_ANIMATE_DURATION: Long = 300
  }

  override fun bind(uiContext: UiContext) {
    this.uiContext = uiContext
    uiContext.playerState.observe { state ->
      if (state == Player.State.FINISHED) {
        hide()
      }
    }
    uiContext.isOverlayShowing.observe { overlayVisible ->
      if (overlayVisible) {
        hide()
      }
    }
  }

  override fun unbind(uiContext: UiContext) {
    // After unbind, hide still resets the view but posts no event.
    this.uiContext = null
  }

  override fun onDoubleTapSeek(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) {
    if (action != doubleTapAction) {
      return
    }
    // This drops both the pending fade-out and the pending hide, so each new tap extends the
    // display.
    doubleTapEventHandler.removeCallbacksAndMessages(null)
    clearAnimations()

    show()
    // Example: with 10 seconds per tap, the third tap gives 30, so alpha is 30 / 10 / 20 = 0.15;
    // the sixth reaches the 0.3 cap.
    this.seekTime += seekTimeSecond
    // background gets darker with each consecutive tap, capped at 0.3
    backgroundView?.alpha = (this.seekTime / seekTimeSecond / 20f).coerceAtMost(0.3f)

    // The layout hides if no further matching tap arrives within 900 ms.
    doubleTapEventHandler.postDelayed(Runnable {
      hide()
    }, DOUBLE_TAP_MAINTAIN_TIME)
  }

  override fun onDetachedFromWindow() {
    hide()
    // hide runs first, then pending fade or hide callbacks are cancelled so none fires on a
    // detached view.
    doubleTapEventHandler.removeCallbacksAndMessages(null)
    super.onDetachedFromWindow()
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    if (!hasWindowFocus) {
      hide()
      doubleTapEventHandler.removeCallbacksAndMessages(null)
    }
    super.onWindowFocusChanged(hasWindowFocus)
  }
}
