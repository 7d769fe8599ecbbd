/*
 * Matches a view only when it is a BlackOutContainer, for use with findView.
 */
package com.naver.prismplayer.ui.component.advertise

import android.view.View

internal object BlackOutContainerFinder : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is BlackOutContainer
    }
}
