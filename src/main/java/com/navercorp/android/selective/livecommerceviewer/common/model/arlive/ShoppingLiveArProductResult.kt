package com.navercorp.android.selective.livecommerceviewer.common.model.arlive

/** A product's AR settings: its colours (one per AR setting) for the AR live. */
data class ShoppingLiveArProductResult(val settings: List<ShoppingLiveArProductSettingResult>? = null)
