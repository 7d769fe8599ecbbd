/*
 * A smooth scroller whose time per pixel is the default value multiplied by the controller's
 * speedFactor.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.chat

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 컨트롤러의 속도 배율로 어댑터 아이템 스크롤 속도를 조절한다.
 */
class SpeedScaledSmoothScroller(
    private val controller: ShoppingSolreRaChatViewController,
    context: Context
) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // A speedFactor of 2 doubles the milliseconds per pixel, so scrolling runs at half speed.
        // A factor of 0.5 scrolls twice as fast.
        return super.calculateSpeedPerPixel(displayMetrics) * controller.speedFactor
    }
}
