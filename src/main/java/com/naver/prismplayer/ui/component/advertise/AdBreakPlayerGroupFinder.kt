/*
 * Matches only PrismPlayerView groups; AdLayout tries it when the UiMarker search for
 * AdBreakLayout returns null.
 */
package com.naver.prismplayer.ui.component.advertise

import android.view.ViewGroup
import com.naver.prismplayer.ui.PrismPlayerView

internal object AdBreakPlayerGroupFinder : (ViewGroup) -> Boolean {
    override fun invoke(group: ViewGroup): Boolean {
        return group is PrismPlayerView
    }
}
