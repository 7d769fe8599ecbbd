/*
 * Matches a view group only when it is a UiMarker; AdLayout passes it to findParent.
 */
package com.naver.prismplayer.ui.component.advertise

import android.view.ViewGroup
import com.naver.prismplayer.ui.UiMarker

internal object AdBreakGroupFinder : (ViewGroup) -> Boolean {
    override fun invoke(group: ViewGroup): Boolean {
        return group is UiMarker
    }
}
