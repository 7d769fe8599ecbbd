package com.navercorp.android.selective.livecommerceviewer.model.result.product.display

/**
 * True once any value is selected in this group, whatever that value is.
 */
internal fun ShoppingLiveProductDetailDisplayOptionGroupInfo.hasSelectedOptionValue(): Boolean {
    return selectedOptionValue != null
}
