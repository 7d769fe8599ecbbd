/*
 * Builds drawables in code: filled rounded rectangles, ripples masked by a small rounded
 * rectangle, and state lists that swap drawables for pressed, focused, selected or activated
 * views. A state list takes the first entry whose states match, so every builder adds the empty
 * catch-all state last.
 */
package com.naver.prismplayer.ui.utils

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape

fun createRoundedRectDrawable(
    solidColor: Int,
    strokeColor: Int,
    strokeWidth: Int,
    cornerRadius: Float = 0f
): Drawable =
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // A stroke is drawn only when its color differs from the fill.
        if (strokeColor != solidColor) {
            setStroke(strokeWidth, strokeColor)
        }
        setColor(solidColor)
        setCornerRadius(cornerRadius)
    }

fun createRippleDrawable(normalColor: Int, pressedColor: Int): Drawable =
    RippleDrawable(
        ColorStateList.valueOf(pressedColor), ColorDrawable(normalColor),
        createRoundRectShapeDrawable(pressedColor)
    )

private fun createRoundRectShapeDrawable(color: Int): Drawable =
    RoundRectShape(floatArrayOf(3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f), null, null)
        .let {
            ShapeDrawable(it)
        }
        .apply {
            paint.color = color
        }


fun createColorStateDrawable(normalColor: Int, pressedColor: Int): StateListDrawable {
    return StateListDrawable().apply {
        // Pressed, focused and activated all share the pressed color.
        addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
        addState(intArrayOf(android.R.attr.state_focused), ColorDrawable(pressedColor))
        addState(intArrayOf(android.R.attr.state_activated), ColorDrawable(pressedColor))
        addState(intArrayOf(), ColorDrawable(normalColor))
    }
}

fun createStateListDrawable(
    normal: Drawable, pressed: Drawable? = null, focused: Drawable? = null,
    selected: Drawable? = null, activated: Drawable? = null
): StateListDrawable {
    return StateListDrawable().apply {
        if (pressed != null) {
            addState(intArrayOf(android.R.attr.state_pressed), pressed)
        }
        if (focused != null) {
            addState(intArrayOf(android.R.attr.state_focused), focused)
        }
        if (selected != null) {
            addState(intArrayOf(android.R.attr.state_selected), selected)
        }
        if (activated != null) {
            addState(intArrayOf(android.R.attr.state_activated), activated)
        }
        // The catch-all normal drawable must stay last, or it would match before the other states.
        addState(intArrayOf(), normal)
    }
}
