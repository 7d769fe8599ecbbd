/*
 * Defines default height ratios for collapsed, expanded and full modal views, and maps a
 * ModalWebViewRequest into ShoppingSolreRaModalDisplayInfo.
 */
package com.navercorp.android.selective.livecommerceviewer.common.model

import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest

const val DEFAULT_COLLAPSED_VIEW_RATIO = 0.50f
const val DEFAULT_EXPANDED_VIEW_RATIO = 0.98f
const val DEFAULT_FULL_VIEW_RATIO = 1.00f

fun ModalWebViewRequest.convertToModalDisplayInfo(): ShoppingSolreRaModalDisplayInfo {
	// Null preset URLs become empty strings. openType and viewType both come from the request's
	// viewType, and url receives the whole viewPreset.
	return ShoppingSolreRaModalDisplayInfo(
		openType = this.viewType,
		url = this.viewPreset,
		viewType = this.viewType.state,
		collapsedHeightRatio = this.viewPreset.collapsedHeightRatio,
		expandHeightRatio = this.viewPreset.expandHeightRatio,
		collapsableUrl = this.viewPreset.collapsableUrl ?: "",
		fullHeightRatio = this.viewPreset.fullHeightRatio,
		fullUrl = this.viewPreset.fullUrl ?: "",
		isPreferColapsed = this.viewType.isDraggableType)
}
