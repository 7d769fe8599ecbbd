/*
 * Extension helpers for the player UI: spacing RecyclerView items with edge margins, sizing a
 * TextView to its text, fading and sliding views, finding the host Activity, collecting
 * descendants of a type, hit-testing touches, loading images through Picasso and one-shot
 * vibration. The functions share no state; each acts only on its receiver or arguments. The
 * RecyclerView helper removes every existing decoration before adding its own. The visibility fade
 * drops any running view animation before starting a new one.
 */
package com.naver.prismplayer.ui.extensions

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.ui.utils.DisplayUtils
import com.squareup.picasso.Picasso
import kotlin.math.ceil

fun RecyclerView.addItemDecoration(
  itemMarginDp: Float,
  sideMarginDp: Float
) {
  // Half the gap goes on each side of neighbouring items, so two adjacent items leave itemMarginDp
  // between them; for example, 8dp gives 4dp per side.
  val itemMargin = DisplayUtils.dpToPx(context.resources.displayMetrics, itemMarginDp / 2)
  val sideMargin = DisplayUtils.dpToPx(context.resources.displayMetrics, sideMarginDp)
  // Clearing first keeps repeated calls from stacking offsets.
  clearItemDecoration()
  addItemDecoration(object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      val position = parent.layoutManager?.getPosition(view)
      when {
        position == 0 -> {
          // first item
          outRect.left = sideMargin
          outRect.right = itemMargin
        }
        // A one-item list matches position 0 first, so it gets the side margin only on its left.
        position != null && position == parent.adapter?.itemCount?.minus(1) -> {
          // last item
          outRect.left = itemMargin
          outRect.right = sideMargin
        }
        else -> {
          outRect.right = itemMargin
          outRect.left = itemMargin
        }
      }
    }
  })
}

/**
 * Removes from the highest index down, so the indices still to be removed stay valid.
 */
fun RecyclerView.clearItemDecoration() {
  (itemDecorationCount - 1 downTo 0).forEach {
    removeItemDecorationAt(it)
  }
}


internal fun TextView.compareAndSetText(text: String) {
  // Only text without ellipsizing gets its width fixed to the measured text width, rounded up; for
  // example, 41.2px becomes 42. Layout params are reassigned only when that width changes.
  if (ellipsize == null) {
    val textPaint = paint
    var textWidth = textPaint.measureText(text)
    val tempLayoutParams = layoutParams
    textWidth = ceil(textWidth)
    val intTextWidth = textWidth.toInt()
    if (intTextWidth > 0 && tempLayoutParams.width != intTextWidth) {
      tempLayoutParams.width = intTextWidth
      layoutParams = tempLayoutParams
    }
  }

  if (this.text != text) {
    setText(text)
  }
}

fun View.fade(alpha: Float) {
  val anim = animate()
  // Cancelling first lets a new target alpha replace one still running.
  anim.cancel()
  anim.alpha(alpha)
  anim.start()
}

/** [fade] to [alpha] in the multiview label's call form. */
fun setAlphaAnimated(view: View, alpha: Float) = view.fade(alpha)

fun View.fade(
  visible: Int,
  duration: Long,
  endCallback: (() -> Unit)? = null
) {
  // Detaching the listener before cancelling keeps an older fade's end callback from changing
  // visibility after this call.
  animation?.setAnimationListener(null)
  animation?.cancel()
  clearAnimation()

  // A zero or negative duration applies the visibility at once and still invokes the callback.
  if (duration <= 0) {
    setVisibility(visible)
    endCallback?.invoke()
  } else {
    // 시작과 끝을 고려한 애니메이션을 따로 생성한다.
    val anim = if (visible != View.VISIBLE) {
      AlphaAnimation(1f, 0f)
    } else {
      // Showing makes the view visible before it fades in. Hiding sets the visibility only in
      // onAnimationEnd, so the fade-out stays visible.
      setVisibility(visible)
      AlphaAnimation(0f, 1f)
    }

    anim.duration = duration
    anim.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation?) {
        if (visible != View.VISIBLE) {
          setVisibility(visible)
        }
        endCallback?.invoke()
      }

      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationStart(animation: Animation?) {
      }
    })

    startAnimation(anim)
  }
}

internal fun View.findActivity(): Activity? {
  var context = getContext()
  // Unwraps ContextWrapper layers until an Activity appears. Returns null when the chain ends in a
  // context that is not a wrapper.
  while (context is ContextWrapper) {
    if (context is Activity) {
      return context
    }
    context = context.baseContext
  }
  return null
}

internal fun <T : View> ViewGroup.getViewsByType(
  type: Class<T>
): List<T> {
  return mutableListOf<T>().also { list ->
    repeat(childCount) { index ->
      val view = getChildAt(index)
      // Depth-first: a group's matching descendants are added before the group itself when it
      // matches too.
      if (view is ViewGroup) {
        list.addAll(view.getViewsByType(type))
      }
      if (type.isInstance(view)) {
        list.add(type.cast(view) as T)
      }
    }
  }.toList()
}

internal fun View.isInbound(x: Int, y: Int): Boolean {
  return if (width == 0 && height == 0) {
    // 사이즈를 모르겠는 애들은 터치되는 것으로 뺀다.
    true
  } else {
    // getHitRect is in the parent's coordinates, so x and y are expected in those coordinates.
    Rect().also {
      getHitRect(it)
    }.contains(x, y)
  }
}

internal fun View.isInbound(e: MotionEvent) = isInbound(e.x.toInt(), e.y.toInt())

internal fun ImageView.loadImage(imageUri: Uri?) {
  // Null and Uri.EMPTY both leave the current image unchanged.
  imageUri ?: return
  if (imageUri != Uri.EMPTY) {
    Picasso.get().load(imageUri).into(this, null)
  }
}

fun View.translateY(
  up: Boolean,
  yDelta: Float,
  duration: Long
) {
  with (animate()) {
    translationYBy(if (up) yDelta else 0f)
      .translationY(if (up) 0f else yDelta)
    this.duration = duration
  }
}

@Suppress("DEPRECATION")
internal fun Vibrator.vibrateOneShot(milliseconds: Long) {
  // VibrationEffect is used from API 26 onward, which is above N_MR1. Older devices use the
  // deprecated duration overload.
  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
    vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
  } else {
    vibrate(milliseconds)
  }
}

/**
 * Moves [view] up by [offset] pixels while the overlay shows ([visible]), back down when it hides, over [duration] ms.
 */
fun animateTranslationY(view: View, visible: Boolean, offset: Int, duration: Long) {
  // With offset 48, the view settles at translationY -48 while visible and at 0 when hidden.
  view.animate().translationY(if (visible) -offset.toFloat() else 0f).setDuration(duration).start()
}
