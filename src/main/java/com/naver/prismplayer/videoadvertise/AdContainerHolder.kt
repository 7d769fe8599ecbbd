package com.naver.prismplayer.videoadvertise

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Where an ad shows itself: its container and its companion slots ([AdDisplayContainer]). */
interface AdContainerHolder {
    var adContainer: ViewGroup
    var companionAdSlots: Collection<VideoAdContainer>
}

/** The corner an overlay (non-linear) ad shows in, shown or hidden and scaled with the video. */
class NonLinearAdHolder(context: Context) : FrameLayout(context) {
    fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setScaleBias(scaleBias: Float) {
        scaleX = 1f + scaleBias
        scaleY = 1f + scaleBias
    }
}
