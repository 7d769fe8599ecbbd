/*
 * Matches only UiMarker groups; AdLayout's first ancestor search when locating the OverlayView.
 */
package com.naver.prismplayer.ui.component.advertise

import android.view.ViewGroup
import com.naver.prismplayer.ui.UiMarker

internal object UiGroupFinder : (ViewGroup) -> Boolean {
    override fun invoke(group: ViewGroup): Boolean {
        return group is UiMarker
    }
}
