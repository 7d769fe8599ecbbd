/*
 * Data holder grouping the views used for ad display: one required main container plus optional
 * non-linear, outer non-linear, ad break and blackout layouts.
 */
package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.Collections

data class AdDisplayContainer @JvmOverloads constructor(override var adContainer: ViewGroup,
                              var nonLinearAdContainer: NonLinearAdHolder? = null,
                              var outerNonLinearAdContainer: FrameLayout? = null,
                              var adBreakLayout: FrameLayout? = null,
                              var blackOutContainer: FrameLayout? = null) : AdContainerHolder {

    /**
     * Starts as an immutable empty set, so callers must assign a new collection rather than add to
     * it.
     */
    override var companionAdSlots: Collection<VideoAdContainer> = Collections.emptySet()

}
