/*
 * Extension functions turn an option-combination result into picker text and an enabled flag.
 * getDisplayOptionName reads a name slot by zero-based order 0 to 4. Only for the last option
 * group does it add a price through the private helper, plus a sold-out suffix when stock is null
 * or zero. isEnableOption applies the same last-group rule to stock.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import app.solrera.constants.AppResources

/**
 * 옵션명 반환
 */
fun ShoppingLiveProductOptionCombinationResult.getDisplayOptionName(optionOrder: Int, optionGroupCount: Int): String {
    // Orders outside 0 to 4 give "", which the check below turns into an early return.
    var optionName = when (optionOrder) {
        0 -> this.optionName1
        1 -> this.optionName2
        2 -> this.optionName3
        3 -> this.optionName4
        4 -> this.optionName5
        else -> ""
    }

    // Null or empty names return "" before any price or stock handling.
    if (optionName.isNullOrEmpty()) {
        return ""
    }

    // 마지막 옵션에 한하여 옵션명에 가격 표기
    if (optionOrder == optionGroupCount - 1) {
        val price = this.price
        // Null or zero stock counts as sold out, and the price part is added here even when the
        // price is null or zero, unlike the in-stock branch.
        if (this.stockQuantity.isNullOrZero()) {
            optionName = getOptionNameWithPrice(optionName) + ResourceUtil.getStringRes(AppResources.ErrorCodes.sold_out_suffix)
        } else {
            // In stock, the price is shown only when it is nonzero; a negative price passes and is
            // shown without a plus sign.
            if (price != null && price != 0) {
                optionName = getOptionNameWithPrice(optionName)
            }
        }
    }
    return optionName
}

/**
 * 맨 뒤에 가격을 붙여 옵션명을 반환
 */
private fun ShoppingLiveProductOptionCombinationResult.getOptionNameWithPrice(optionName: String): String {
    val won = ResourceUtil.getStringRes(AppResources.ErrorCodes.price_unit)
    val price = this.price ?: 0
    val displayPrice = String.format("%,d", price) + won
    val priceStringContent =
        if (price > 0) "(" + "+" + displayPrice + ")" else "(" + displayPrice + ")"
    return ResourceUtil.getFormattedString(
        AppResources.ErrorCodes.option_name_with_price,
        optionName,
        priceStringContent
    )
}

/**
 * Uses the same slot mapping but turns null into "" and adds no price.
 */
fun ShoppingLiveProductOptionCombinationResult.getOptionNameByIndex(optionNameIndex: Int): String {
    return when (optionNameIndex) {
        0 -> this.optionName1
        1 -> this.optionName2
        2 -> this.optionName3
        3 -> this.optionName4
        4 -> this.optionName5
        else -> ""
    }.orEmpty()
}

fun ShoppingLiveProductOptionCombinationResult.isEnableOption(
    optionOrder: Int,
    optionGroupCount: Int
): Boolean {
    // 마지막 옵션에 한하여 소진 옵션 적용
    if (optionOrder != optionGroupCount - 1) {
        return true
    }
    // For the last group, null stock counts as 0. With optionGroupCount 3, order 2 needs stock of
    // at least 1, while orders 0 and 1 are always enabled.
    return (stockQuantity ?: 0) >= 1
}

fun ShoppingLiveProductOptionCombinationResult.isTodayDispatch(optionNameIndex: Int): Boolean {
    // Elvis binds tighter than &&, so a null flag reads as false; only index 0 can report today
    // dispatch.
    return optionNameIndex == 0 && this.todayDispatch ?: false
}
