package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * How a modal web view opens; the viewer's login and partner pages open expanded.
 */
sealed class ModalWebViewType {
    /** The sheet's state as it opens. */
    abstract val state: Int

    /** Whether the sheet may be dragged down to its collapsed height. */
    abstract val isDraggableType: Boolean

    object ExpandedViewType : ModalWebViewType() {
        override val state: Int = BottomSheetBehavior.STATE_EXPANDED
        override val isDraggableType: Boolean = false
    }
}
