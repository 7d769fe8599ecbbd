package com.navercorp.android.selective.livecommerceviewer.common.model.tag

import resources.R

/** A live product's sale status as the server names it; [strId] is the text shown in place of a price when it is not on sale. */
enum class ShoppingSolreRaLiveProductStatus(val strId: Int) {
    SALE(R.string.shopping_live_product_status_sale),
    OUTOFSTOCK(R.string.shopping_live_product_status_sold_out),
    CLOSE(R.string.shopping_live_product_status_close);

    fun isSale(): Boolean = this == SALE

    fun isClose(): Boolean = this == CLOSE

    fun isNotSale(): Boolean = this != SALE
}
