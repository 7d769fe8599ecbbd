/*
 * A shared predicate that accepts a View only when it is a MultiViewVideoView.
 */
package com.naver.prismplayer.ui.component.multiview

import android.view.View
import com.naver.prismplayer.video.MultiViewVideoView

internal object VideoViewFilter : (View) -> Boolean {
    override fun invoke(it: View): Boolean = it is MultiViewVideoView
}
