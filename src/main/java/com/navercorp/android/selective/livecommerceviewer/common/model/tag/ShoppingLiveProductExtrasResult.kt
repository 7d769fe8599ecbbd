package com.navercorp.android.selective.livecommerceviewer.common.model.tag

/** A product's extras: the price shown in place of the product's own one when set. */
data class ShoppingLiveProductExtrasResult(val price: Int? = null)
