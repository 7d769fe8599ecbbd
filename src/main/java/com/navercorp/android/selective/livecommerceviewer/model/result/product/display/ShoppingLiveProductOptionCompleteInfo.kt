/*
 * Works out, for each completed option choice, the label it shows, the total for its line and the
 * request items sent when buying. getRequestPurchaseBody maps each choice by itemType into a
 * ShoppingProductItemCreate. That mapping picks productNo or the first option id as the product
 * id, and totalPrice or addPrice as the price. It then builds either one element per option id or
 * a single element that holds every group name and chosen value.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result.product.display

import android.text.SpannableStringBuilder

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.applyColorSpan
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemElementType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.request.ShoppingProductItemCreate
import com.navercorp.android.selective.livecommerceviewer.model.result.product.request.ShoppingProductItemElementCreate

import app.solrera.constants.AppResources

/**
 * Unlike the item version, a same-day-dispatch choice always gets the bright highlight color, and
 * the result is never null.
 */
fun ShoppingLiveProductOptionCompleteInfo.getDisplayOptionName(): SpannableStringBuilder {
    val nameBuilder = SpannableStringBuilder()

    if (todayDispatch == true) {
        // 당일 배송 표시 문자열
        val dispatchText = ResourceUtil.getStringRes(AppResources.ErrorCodes.todayDispatchLabel)
        val start = 0
        // end stops at the label's length, so the space appended after the label stays uncolored.
        val end = dispatchText.length

        nameBuilder.append("$dispatchText ")
        nameBuilder.append(optionName)
        nameBuilder.applyColorSpan(AppResources.Colors.todayDispatchHighlight, start, end)
    } else {
        nameBuilder.append(optionName)
    }

    return nameBuilder
}

/**
 * Returns one request item per choice, in list order. A null list gives an empty list.
 */
fun List<ShoppingLiveProductOptionCompleteInfo>?.getRequestPurchaseBody(
    productNo: Long
): List<ShoppingProductItemCreate> {
    if (this == null) return arrayListOf()

    return map { item ->
        when (item.itemType) {
            // SINGLE sends the product itself at the unit price, with no elements.
            ShoppingLiveProductItemType.SINGLE -> {
                ShoppingProductItemCreate(
                    productId = productNo,
                    itemType = item.itemType,
                    quantity = item.quantity.toLong(),
                    price = item.totalPrice,
                    elements = arrayListOf()
                )
            }

            ShoppingLiveProductItemType.OPTIONAL -> {
                // Builds one element per option id and pairs it with the group name and chosen
                // value at the same index. A missing name or value becomes an empty string. For
                // example, ids [11, 12], groups [Color, Size] and values [Red] give (11, Color,
                // Red) and (12, Size, "").
                val elements = item.optionId.mapIndexed { index, id ->
                    ShoppingProductItemElementCreate(
                        id = id,
                        type = item.priceIncreaseSelectOptionType,
                        names = listOf(item.optionGroupInfo.getOrNull(index) ?: ""),
                        values = listOf(item.selectedOptionList.getOrNull(index) ?: "")
                    )
                }

                ShoppingProductItemCreate(
                    productId = productNo,
                    itemType = item.itemType,
                    quantity = item.quantity.toLong(),
                    price = item.totalPrice,
                    elements = elements
                )
            }

            ShoppingLiveProductItemType.PRICING_OPTIONAL -> {
                // The first option id is sent as both the product id and the element id. An empty
                // id list sends 0.
                val mainOptionId = item.optionId.getOrNull(0) ?: 0L

                // The price is addPrice rather than totalPrice, and a single element carries all
                // group names and values together.
                ShoppingProductItemCreate(
                    productId = mainOptionId,
                    itemType = item.itemType,
                    quantity = item.quantity.toLong(),
                    price = item.addPrice,
                    elements = listOf(
                        ShoppingProductItemElementCreate(
                            id = mainOptionId,
                            type = item.priceIncreaseSelectOptionType,
                            names = item.optionGroupInfo,
                            values = item.selectedOptionList
                        )
                    )
                )
            }

            // Mixes the two forms: it uses the first option id and addPrice like PRICING_OPTIONAL,
            // but builds one element per id like OPTIONAL.
            ShoppingLiveProductItemType.SUPPLEMENTED -> {
                val mainOptionId = item.optionId.getOrNull(0) ?: 0L

                val elements = item.optionId.mapIndexed { index, id ->
                    ShoppingProductItemElementCreate(
                        id = id,
                        type = item.priceIncreaseSelectOptionType,
                        names = listOf(item.optionGroupInfo.getOrNull(index) ?: ""),
                        values = listOf(item.selectedOptionList.getOrNull(index) ?: "")
                    )
                }

                ShoppingProductItemCreate(
                    productId = mainOptionId,
                    itemType = ShoppingLiveProductItemType.SUPPLEMENTED,
                    quantity = item.quantity.toLong(),
                    price = item.addPrice,
                    elements = elements
                )
            }

            // BRANCH always sends quantity 0 and price 0, whatever the choice holds.
            ShoppingLiveProductItemType.BRANCH -> {
                ShoppingProductItemCreate(
                    productId = productNo,
                    itemType = ShoppingLiveProductItemType.BRANCH,
                    quantity = 0,
                    price = 0,
                    elements = arrayListOf()
                )
            }
        }
    }
}

/**
 * Builds the same single-element request as the PRICING_OPTIONAL branch, but it keeps this
 * choice's own itemType.
 */
fun ShoppingLiveProductOptionCompleteInfo.getSupplementShoppingProductItemCreate(): ShoppingProductItemCreate {
    val mainOptionId = optionId.getOrNull(0) ?: 0L

    return ShoppingProductItemCreate(
        productId = mainOptionId,
        itemType = itemType,
        quantity = quantity.toLong(),
        price = addPrice,
        elements = listOf(
            ShoppingProductItemElementCreate(
                id = mainOptionId,
                type = priceIncreaseSelectOptionType,
                names = optionGroupInfo,
                values = selectedOptionList
            )
        )
    )
}

/**
 * The price is widened to Long before it is multiplied, so the product cannot overflow Int. For
 * example, totalPrice 15000 with quantity 3 gives 45000.
 */
fun ShoppingLiveProductOptionCompleteInfo.getTotalPriceByItemType(): Long {
    return when (itemType) {
        ShoppingLiveProductItemType.SINGLE -> totalPrice.toLong() * quantity

        ShoppingLiveProductItemType.OPTIONAL -> totalPrice.toLong() * quantity

        ShoppingLiveProductItemType.PRICING_OPTIONAL -> totalPrice.toLong() * quantity

        // Supplements count only their extra price. For example, addPrice 2000 with quantity 2
        // gives 4000.
        ShoppingLiveProductItemType.SUPPLEMENTED -> addPrice.toLong() * quantity

        ShoppingLiveProductItemType.BRANCH -> quantity * 0L
    }
}

/**
 * A null todayDispatch gives false, and supplements always give false.
 */
fun ShoppingLiveProductOptionCompleteInfo.isTodayDispatchUnavailable(): Boolean {
    return todayDispatch == false && itemType != ShoppingLiveProductItemType.SUPPLEMENTED
}

/**
 * A completed choice in the detail's list: its option ids, name, quantity, unit price (totalPrice) and the
 * option's extra price (addPrice), the groups and values chosen, how it is bought and whether its row can be removed.
 */
data class ShoppingLiveProductOptionCompleteInfo(
    val optionId: List<Long>,
    val optionName: String,
    val quantity: Int,
    val totalPrice: Int,
    val addPrice: Int,
    val todayDispatch: Boolean? = null,
    val optionGroupInfo: List<String> = emptyList(),
    val selectedOptionList: List<String> = emptyList(),
    val priceIncreaseSelectOptionType: ShoppingLiveProductItemElementType? = null,
    val itemType: ShoppingLiveProductItemType,
    val isLoading: Boolean = false,
    val isSupplement: Boolean = false,
    val isRemovable: Boolean = true,
    val time: Long = 0L,
)
