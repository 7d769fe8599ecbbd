/*
 * Matches a view only when it is an AdBreakLayout, for findView.
 */
package com.naver.prismplayer.ui.component.advertise

import android.view.View

internal object AdBreakLayoutFinder : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is AdBreakLayout
    }
}
