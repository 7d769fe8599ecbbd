package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.selective.livecommerceviewer.R

/** The badge a product row shows beside its image, with the badge's image (none for NONE). */
enum class ProductFlag(@DrawableRes val resId: Int) {
    NONE(0),
    OUT_OF_STOCK_SOON(R.drawable.product_flag_out_of_stock_soon),
    TODAY_DISPATCH(R.drawable.product_flag_today_dispatch),
    ;

    /** What a screen reader says for the badge (none for NONE). */
    @get:StringRes
    val contentDescription: Int
        get() = when (this) {
            NONE -> 0
            OUT_OF_STOCK_SOON -> R.string.out_of_stock_soon_description
            TODAY_DISPATCH -> R.string.today_dispatch_description
        }
}
