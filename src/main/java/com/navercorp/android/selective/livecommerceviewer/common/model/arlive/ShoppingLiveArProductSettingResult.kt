package com.navercorp.android.selective.livecommerceviewer.common.model.arlive

/** One AR setting of a product: a colour's name and its value (#RRGGBB). */
data class ShoppingLiveArProductSettingResult(val name: String? = null, val color: String? = null)
