package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.navercorp.android.selective.livecommerceviewer.common.model.ShoppingSolreRaModalDisplayInfo
import java.lang.ref.WeakReference

/**
 * A modal web view's sheet behaviour: the heights of the display info, and the one child whose
 * scrolling drags the sheet (any, until one is set).
 */
class ShoppingSolreRaModalBehavior : BottomSheetBehavior<View>() {

    private var scrollingChild: WeakReference<View>? = null

    fun currentState(): Int = state

    fun setScrollingChildView(view: View?) {
        scrollingChild = view?.let { WeakReference(it) }
    }

    /** The collapsed height, the half-expanded share and the start state of the display info; a sheet that may not collapse skips it. */
    fun setDisplayInfo(displayInfo: ShoppingSolreRaModalDisplayInfo, bottomSheet: View) {
        val parentHeight = (bottomSheet.parent as? View)?.height ?: 0
        peekHeight = (parentHeight * displayInfo.collapsedHeightRatio).toInt()
        halfExpandedRatio = displayInfo.collapsedHeightRatio.coerceIn(0.01f, 0.99f)
        skipCollapsed = !displayInfo.isPreferColapsed
        isDraggable = displayInfo.isPreferColapsed
        state = displayInfo.startState
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        val only = scrollingChild?.get()
        if (only != null && target !== only) return false
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    companion object {
        /** The sheet's behaviour, made this one first if it is another. */
        fun from(bottomSheet: View): ShoppingSolreRaModalBehavior {
            val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            return params.behavior as? ShoppingSolreRaModalBehavior
                ?: ShoppingSolreRaModalBehavior().also { params.behavior = it }
        }
    }
}
