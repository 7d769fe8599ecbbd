/*
 * Writes a Rect into FrameLayout.LayoutParams, with left and top as margins and the Rect's own
 * width and height as size.
 */
package com.naver.prismplayer.ui.component.multiview

import android.graphics.Rect
import android.widget.FrameLayout

internal class LayoutParamsRectApplier(private val rect: Rect) : (FrameLayout.LayoutParams) -> Unit {
    override fun invoke(it: FrameLayout.LayoutParams) {
        with(it) {
            leftMargin = rect.left
            topMargin = rect.top
            // width() is right minus left, so a Rect spanning 10 to 60 gives 50.
            width = rect.width()
            height = rect.height()
        }
    }
}
