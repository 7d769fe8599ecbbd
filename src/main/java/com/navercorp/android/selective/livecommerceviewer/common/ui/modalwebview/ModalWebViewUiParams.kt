package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

import com.navercorp.android.selective.livecommerceviewer.common.model.DEFAULT_COLLAPSED_VIEW_RATIO
import com.navercorp.android.selective.livecommerceviewer.common.model.DEFAULT_EXPANDED_VIEW_RATIO
import com.navercorp.android.selective.livecommerceviewer.common.model.DEFAULT_FULL_VIEW_RATIO

/**
 * A modal web view's look: its collapsed, expanded and full heights as shares of the screen, and
 * the pages that open collapsed or full (none: the requested page).
 */
data class ModalWebViewUiParams(
    val collapsedHeightRatio: Float = DEFAULT_COLLAPSED_VIEW_RATIO,
    val expandHeightRatio: Float = DEFAULT_EXPANDED_VIEW_RATIO,
    val collapsableUrl: String? = null,
    val fullHeightRatio: Float = DEFAULT_FULL_VIEW_RATIO,
    val fullUrl: String? = null,
)
