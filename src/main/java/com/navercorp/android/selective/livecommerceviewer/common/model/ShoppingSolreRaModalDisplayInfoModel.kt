package com.navercorp.android.selective.livecommerceviewer.common.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.solrera.constants.AppResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewUiParams

/**
 * How a modal web view shows (ModalWebViewController): its sheet's heights and start state from
 * the request, and its header (the default bar: title, back and forward, close; white, rounded).
 */
data class ShoppingSolreRaModalDisplayInfo(
    val openType: ModalWebViewType,
    val url: ModalWebViewUiParams,
    val viewType: Int,
    val collapsedHeightRatio: Float,
    val expandHeightRatio: Float,
    val collapsableUrl: String,
    val fullHeightRatio: Float,
    val fullUrl: String,
    val isPreferColapsed: Boolean,
    val headerType: String = "DEFAULT_BAR",
    @ColorRes val headerColor: Int = AppResources.Colors.statusBarBackground,
    val isSetColorHeaderBackground: Boolean = false,
    val isSetColorCardBackground: Boolean = false,
    val isVisibleModalBack: Boolean = false,
    val isVisibleHeader: Boolean = true,
    val isVisibleBackward: Boolean = true,
    val isVisibleForward: Boolean = true,
    val isVisibleRightIcon: Boolean = false,
    val isVisibleCloseIcon: Boolean = true,
    val isVisibleDivider: Boolean = true,
    val isRoundHeader: Boolean = true,
    @DrawableRes val leftImage: Int = R.drawable.bottom_previous_on_light,
    @DrawableRes val rightImage: Int = R.drawable.bottom_next_on_light,
    @DrawableRes val closeImage: Int = R.drawable.ic_tab_closed,
    val leftImageMargin: Int = 0,
    val closeImageMargin: Int = 0,
) {
    val isDefaultBarHeader: Boolean get() = headerType == "DEFAULT_BAR"

    val isSolidHeader: Boolean get() = headerType == "SOLID"

    /** A sheet that opens expanded to the full height covers the screen, status bar included. */
    val isFullViewType: Boolean get() = viewType == BottomSheetBehavior.STATE_EXPANDED && expandHeightRatio >= fullHeightRatio

    val isFullScreen: Boolean get() = isFullViewType

    /** A sheet that may be dragged down shows its handle. */
    val isVisibleScrollHandler: Boolean get() = isPreferColapsed

    /** A sheet that prefers its collapsed height opens at it. */
    val startState: Int get() = if (isPreferColapsed) BottomSheetBehavior.STATE_COLLAPSED else viewType
}
