package com.navercorp.android.selective.livecommerceviewer.ui.product

/** What a product row (its item view's tag) keeps of its replay exposure. */
data class ProductViewTag(val isFirstReplayExposed: Boolean, val isReplayExposed: Boolean)
