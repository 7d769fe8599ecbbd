package com.navercorp.android.selective.livecommerceviewer.model.result.product.display

/**
 * True once any value is selected in this group, whatever that value is.
 */
internal fun ShoppingLiveProductDetailDisplayOptionGroupInfo.hasSelectedOptionValue(): Boolean {
    return selectedOptionValue != null
}

/**
 * One option group as the detail screen shows it: its title (the group's name), the value chosen in it, its
 * items, whether it can be opened, whether it is the open one, its order and whether choosing in it is required.
 */
data class ShoppingLiveProductDetailDisplayOptionGroupInfo(
    val title: String? = null,
    val selectedOptionValue: String? = null,
    val optionItems: List<ShoppingLiveProductDetailDisplayOptionItemInfo> = emptyList(),
    val isEnable: Boolean = true,
    val isSelected: Boolean = false,
    val regOrder: Int = 0,
    val isRequiredOption: Boolean = true,
)
