/*
 * Turns a lambda into a View.OnTouchListener, returning its result as whether the touch was
 * consumed.
 */
package com.naver.prismplayer.ui.component.advertise

import android.view.MotionEvent
import android.view.View

internal class TouchListenerAdapter(
    private val touchHandler: (view: View, event: MotionEvent) -> Boolean
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return touchHandler(view, event)
    }
}
