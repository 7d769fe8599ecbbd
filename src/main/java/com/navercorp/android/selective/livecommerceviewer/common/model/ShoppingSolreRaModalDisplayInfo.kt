package com.navercorp.android.selective.livecommerceviewer.common.model

import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest

const val DEFAULT_COLLAPSED_VIEW_RATIO = 0.50f
const val DEFAULT_EXPANDED_VIEW_RATIO = 0.98f
const val DEFAULT_FULL_VIEW_RATIO = 1.00f

fun ModalWebViewRequest.convertToModalDisplayInfo(): ShoppingSolreRaModalDisplayInfo {
	return ShoppingSolreRaModalDisplayInfo(
		openType = this.openType,
		url = this.url,
		viewType = this.viewType.state,
		collapsedHeightRatio = this.url.collapsedHeightRatio,
		expandHeightRatio = this.url.expandHeightRatio,
		collapsableUrl = this.url.collapsableUrl ?: "",
		fullHeightRatio = this.url.fullHeightRatio,
		fullUrl = this.url.fullUrl ?: "",
		isPreferColapsed = this.viewType.isDraggableType)
}
