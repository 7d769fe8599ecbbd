/*
 * Matches a view only when it is an OverlayView, for use with findView.
 */
package com.naver.prismplayer.ui.component.advertise

import android.view.View

internal object OverlayViewFinder : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is OverlayView
    }
}
