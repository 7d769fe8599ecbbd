package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import android.util.TypedValue
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.TOOLTIP_HIDE_ANIMATION_DURATION
import com.navercorp.android.selective.livecommerceviewer.model.TOOLTIP_SHOW_ANIMATION_DURATION
import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.ActionItem
import androidx.core.widget.TextViewCompat

/**
 * Applies a text appearance style (size, colour, ...) to the text view.
 */
internal fun TextView.setTextStyle(@StyleRes styleRes: Int) {
    TextViewCompat.setTextAppearance(this, styleRes)
}

/**
 * The text appearance, its size fitted to the view between [minSizeSp] and [maxSizeSp] (one size
 * when they are equal).
 */
internal fun TextView.applyTextAppearanceWithSize(@StyleRes styleRes: Int, minSizeSp: Int, maxSizeSp: Int) {
    setTextStyle(styleRes)
    if (minSizeSp == maxSizeSp) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, minSizeSp.toFloat())
        return
    }
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minSizeSp, maxSizeSp, 1, TypedValue.COMPLEX_UNIT_SP)
}

/** Rounds the view's top corners by [radiusDp] (its content clipped to them); 0 leaves it square. */
internal fun View.setCornerRadius(radiusDp: Int) {
    val radiusPx = radiusDp * resources.displayMetrics.density
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View, outline: android.graphics.Outline) {
            outline.setRoundRect(0, 0, view.width, view.height + radiusPx.toInt(), radiusPx)
        }
    }
    clipToOutline = radiusDp > 0
}

internal fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hides the view without keeping its space.
 */
internal fun View.hide() {
    visibility = View.GONE
}

/**
 * Fades the view out over the viewer's enter/out duration, then hides it (its alpha back for the next show).
 */
internal fun View.animateOut() {
    animate().alpha(0f).setDuration(ShoppingSolreRaSdkUiConfigsManager.enterOrOutAnimationDuration).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}

/**
 * Shows the view, or hides it without keeping its space.
 */
internal fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Sets the text size in dp, so it does not follow the system font scale.
 */
internal fun TextView.setFontSizeDp(sizeDp: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp)
}

/**
 * Runs the action on a click, but not on a click that comes within DEBOUNCE_INTERVAL_MILLIS of the last one it
 * ran for (a double tap acts once).
 */
internal fun View.setOnDebouncedClickListener(action: (View) -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last == null || now - last >= DEBOUNCE_INTERVAL_MILLIS) {
            lastClickTime = now
            action(view)
        }
    }
}

/**
 * Hides the soft keyboard and takes the focus off the view (which commits what a field's focus listener waits for).
 */
internal fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

/** Sets the view's start margin (px) in a layout with margins. */
internal fun View.setMarginStart(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginStart = margin
        layoutParams = it
    }
}

/** Sets the view's layout width (px, or MATCH_PARENT/WRAP_CONTENT). */
internal fun View.setWidth(width: Int) {
    layoutParams?.let {
        it.width = width
        layoutParams = it
    }
}

/** Places the view along its constraints horizontally (0 start, 1 end) in its constraint layout. */
internal fun View.setHorizontalBias(bias: Float) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.horizontalBias = bias
        layoutParams = it
    }
}

/** Places the view along its constraints vertically (0 top, 1 bottom) in its constraint layout. */
internal fun View.setVerticalPercent(percent: Float) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.verticalBias = percent
        layoutParams = it
    }
}

/** Fades the tooltip in after [delay] ms, sliding [duration] ms from the side [fromDirection] its pointer is on. */
internal fun View.animateTooltipIn(fromDirection: ActionItem, duration: Long, delay: Long) {
    val distance = 8.dpToPx().toFloat()
    val endX = translationX
    val endY = translationY
    when (fromDirection) {
        ActionItem.TOP -> translationY = endY - distance
        ActionItem.BOTTOM -> translationY = endY + distance
        ActionItem.START -> translationX = endX - distance
        ActionItem.END -> translationX = endX + distance
    }
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).translationX(endX).translationY(endY).setDuration(duration).setStartDelay(delay).start()
}

private const val DEBOUNCE_INTERVAL_MILLIS = 500L

/** The product tip's side: the tooltip pointer's side ([ActionItem]). */
internal typealias ProductTipDirection = ActionItem

/** Shows the tip, sliding in [animationTime] ms from the side [direction]. */
internal fun View.animateTipTo(direction: ProductTipDirection, animationTime: Long) = animateTooltipIn(direction, animationTime, 0)

/**
 * Shows the tooltip sliding in from the side [gravity], then, after [TOOLTIP_SHOWING_TIME], fades it out: [autoDismiss]
 * hides it and [onFinished] follows.
 */
internal fun View.showTooltipWithAnimation(gravity: ProductTipDirection, autoDismiss: () -> Unit, onFinished: () -> Unit) {
    animateTooltipIn(gravity, TOOLTIP_SHOW_ANIMATION_DURATION, 0)
    postDelayed({
        animate().alpha(0f).setStartDelay(0).setDuration(TOOLTIP_HIDE_ANIMATION_DURATION).withEndAction {
            autoDismiss()
            alpha = 1f
            onFinished()
        }.start()
    }, TOOLTIP_SHOW_ANIMATION_DURATION + TOOLTIP_SHOWING_TIME)
}

/** How long (ms) a tooltip stays before it goes by itself (a guess). */
private const val TOOLTIP_SHOWING_TIME = 5000L

/** The view's width as a share of its constraint layout's (0: as its content gives). */
internal fun View.setPercent(percent: Float) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.matchConstraintDefaultWidth = if (percent > 0f) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
        it.matchConstraintPercentWidth = if (percent > 0f) percent else 1f
        layoutParams = it
    }
}
