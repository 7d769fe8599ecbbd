/*
 * A shared predicate that accepts a ViewGroup only when it is a PrismPlayerView.
 */
package com.naver.prismplayer.ui.component.multiview

import android.view.ViewGroup
import com.naver.prismplayer.ui.PrismPlayerView

internal object PrismPlayerViewFilter : (ViewGroup) -> Boolean {
    override fun invoke(it: ViewGroup): Boolean = it is PrismPlayerView
}
