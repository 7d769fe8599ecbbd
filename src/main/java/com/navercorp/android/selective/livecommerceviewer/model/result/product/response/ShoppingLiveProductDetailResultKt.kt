/*
 * Builds display groups for option pickers from a product detail result, computes a flag for the
 * purchase layout from option and supplement selection state, and clamps purchase quantities.
 * getOptionDisplayData reads the first option's type and routes to getSimpleOptionList or
 * getCombinationOptionList. Both group options by distinct non-empty groupName and read the
 * current selection through getOptionNameByIndex and postEnableRegOrder. The combination path also
 * calls getOptionGroupCount, which returns 0 unless options are usable and of SIMPLE or
 * COMBINATION type. getSupplementOptionGroupInfoList groups supplements the same way, while
 * isShowLayoutPurchase and checkValidQuantityIfNeeded use none of the group builders.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isFalseOrNull
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailOptionType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionSelectedInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getOptionNameByIndex
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.isEnableOption

/**
 * Upper quantity bound for non-SINGLE item types, and for SINGLE items that have no per-order
 * maximum.
 */
private const val PRODUCT_DEFAULT_MAX_LIMIT = 10000

public fun ShoppingLiveProductDetailResult.getOptionDisplayData(
    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo? = null
): List<ShoppingLiveProductDetailDisplayOptionGroupInfo> {
    if (options.isNullOrEmpty()) return ArrayList()

    // The first option's optionType decides the layout for the whole list. Only SIMPLE and
    // COMBINATION produce groups; every other type, including null, yields an empty list.
    return when (options!![0].optionType) {
        ShoppingLiveProductDetailOptionType.SIMPLE -> getSimpleOptionList(selectedOption)
        ShoppingLiveProductDetailOptionType.COMBINATION -> getCombinationOptionList(selectedOption)
        ShoppingLiveProductDetailOptionType.BRANCH -> ArrayList()
        ShoppingLiveProductDetailOptionType.STANDARD -> ArrayList()
        ShoppingLiveProductDetailOptionType.CUSTOM -> ArrayList()
        else -> ArrayList()
    }
}

public fun ShoppingLiveProductDetailResult.getSimpleOptionList(
    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo? = null
): List<ShoppingLiveProductDetailDisplayOptionGroupInfo> {
    if (options == null) return ArrayList()

    val postEnableRegOrder = selectedOption?.postEnableRegOrder

    // Groups are the distinct non-empty groupName values in first-seen order, and a group's
    // position becomes the orderIndex used for every lookup into selectedOption. Options with a
    // null or empty groupName appear in no group.
    return options!!.asSequence()
        .map { option -> option.groupName ?: "" }
        .filter { groupName -> groupName.isNotEmpty() }
        .distinct()
        .toList() // 그룹명 리스트 구하기
        .mapIndexed { orderIndex, groupName ->
            val itemList = options!!.asSequence()
                .filter { it.groupName == groupName }
                .map { option ->
                    ShoppingLiveProductDetailDisplayOptionItemInfo(
                        optionName = option.name ?: "",
                        displayOptionName = option.name,
                        isSelected = option.name == selectedOption.getOptionNameByIndex(orderIndex),
                        optionIndex = orderIndex,
                        isTodayDispatch = option.todayDispatch
                    )
                }
                .toList()

            // isSelected is true only for the group whose index equals postEnableRegOrder; with no
            // selection, no group is selected.
            ShoppingLiveProductDetailDisplayOptionGroupInfo(
                title = groupName,
                selectedOptionValue = selectedOption?.getOptionNameByIndex(orderIndex),
                optionItems = itemList,
                isEnable = selectedOption.isEnableOption(postEnableRegOrder, orderIndex),
                isSelected = postEnableRegOrder != null && orderIndex == postEnableRegOrder,
                regOrder = orderIndex,
            )
        }
}

public fun ShoppingLiveProductDetailResult.getOptionGroupCount(): Int {
    val options = this.options
    if (options.isNullOrEmpty()) return 0
    // Yields 0 when optionUsable isFalseOrNull, even if groups exist, and also when the first
    // option has no type.
    if (optionUsable.isFalseOrNull()) return 0
    val optionsType = options[0].optionType ?: return 0

    if (optionsType == ShoppingLiveProductDetailOptionType.SIMPLE
        || optionsType == ShoppingLiveProductDetailOptionType.COMBINATION
    ) {
        // For example, group names "Color", "Color", "Size" and "" count as 2.
        return options.asSequence()
            .map { option -> option.groupName ?: "" }
            .filter { groupName -> groupName.isNotEmpty() }
            .distinct()
            .count()
    }

    return 0
}

/**
 * 조합형옵션 리스트 구하는 로직
 *
 * @param selectedOption 현재 선택중인 옵션 정보
 * @return 조합형 옵션 리스트
 */
public fun ShoppingLiveProductDetailResult.getCombinationOptionList(
    selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo? = null
): List<ShoppingLiveProductDetailDisplayOptionGroupInfo> {
    if (options.isNullOrEmpty()) return ArrayList()
    if (optionCombinations.isNullOrEmpty()) return ArrayList()

    // optionGroupCount is passed to getDisplayOptionName and isEnableOption for each combination
    // at each depth.
    val optionGroupCount = getOptionGroupCount()
    val postEnableRegOrder = selectedOption?.postEnableRegOrder
    val optionItem2DList = ArrayList<List<ShoppingLiveProductDetailDisplayOptionItemInfo>>()

    var i = 0
    // Depth lists are built for 0 through postEnableRegOrder inclusive. With no selection, only
    // depth 0 is built, and later groups get empty item lists when the groups are assembled.
    val size = postEnableRegOrder ?: 0

    while (i <= size) {
        // 각 뎁스마다 전체 조합에서 다시 걸러낸다
        var optionList = optionCombinations!!
        var j = 0
        while (j <= i) {
            val selectedName = selectedOption?.getOptionNameByIndex(j)
            // A selection at depth j narrows the list only when it is non-empty, i is not 0 and j
            // is below postEnableRegOrder, so depth 0 always lists every combination. With
            // postEnableRegOrder 2, depth 2 keeps the combinations whose names at depths 0 and 1
            // match the selected ones.
            if (!selectedName.isNullOrEmpty() && i != 0 && j < (postEnableRegOrder ?: 0)) {
                optionList = optionList.filter {
                    it.getOptionNameByIndex(j) == selectedName
                }
            }
            j++
        }

        // Combinations with no name at depth i are dropped, so one list holds only names that
        // exist at that depth. Names repeated across combinations appear once, as first seen.
        optionList
            .map {option ->
                ShoppingLiveProductDetailDisplayOptionItemInfo(
                    optionName = option.getOptionNameByIndex(i),
                    displayOptionName = option.getDisplayOptionName(i, optionGroupCount),
                    isSelected = option.getOptionNameByIndex(i) == selectedOption.getOptionNameByIndex(i),
                    optionIndex = i,
                    isComplete = option.isEnableOption(i, optionGroupCount),
                    isTodayDispatch = option.isTodayDispatch(i)
                )
            }
            .filter { it.optionName.isNotEmpty() }
            .distinctBy { it.optionName }
            .toList()
            .also(optionItem2DList::add)

        i++
    }

    // Groups pair with the depth list at the same index; any index past the built lists falls back
    // to an empty item list.
    return options!!.asSequence()
        .map { option -> option.groupName ?: "" }
        .filter { groupName -> groupName.isNotEmpty() }
        .distinct()
        .mapIndexed { productIndex: Int, groupName: String ->
            ShoppingLiveProductDetailDisplayOptionGroupInfo(
                title = groupName,
                selectedOptionValue = selectedOption?.getOptionNameByIndex(productIndex),
                optionItems = optionItem2DList.getOrNull(productIndex) ?: ArrayList(),
                isEnable = selectedOption.isEnableOption(postEnableRegOrder, productIndex),
                isSelected = postEnableRegOrder != null && productIndex == postEnableRegOrder,
                regOrder = productIndex,
            )
        }
        .toList()

}

/**
 *
 * 추가구매 상품 구하는 로직
 *
 * @param selectedOption 현재 선택중인 뎁스
 * @return 구매상품 리스트
 */
public fun ShoppingLiveProductDetailResult?.getSupplementOptionGroupInfoList(
    selectedOption: Int? = null
): List<ShoppingLiveProductDetailDisplayOptionGroupInfo> {
    // A null receiver or null supplementProducts gives an empty list.
    if (this == null) {
        return ArrayList()
    }
    if (this.supplementProducts == null) {
        return ArrayList()
    }

    // Supplement groups follow the first-seen order of non-empty optionGroupName. Every item is
    // unselected and complete, every group is enabled and not required, and only the group whose
    // index equals selectedOption is marked selected.
    return this.supplementProducts!!.asSequence()
        .map { supplement -> supplement.optionGroupName ?: "" }
        .filter { groupName -> groupName.isNotEmpty() }
        .distinct()
        .mapIndexed { i, groupName ->
            ShoppingLiveProductDetailDisplayOptionGroupInfo(
                title = groupName,
                optionItems = this.supplementProducts!!.asSequence()
                    .filter { groupName == it.optionGroupName }
                    .map { supplement ->
                        ShoppingLiveProductDetailDisplayOptionItemInfo(
                            optionName = supplement.name ?: "",
                            displayOptionName = supplement.name,
                            isSelected = false,
                            isComplete = true,
                            isTodayDispatch = supplement.todayDispatch
                        )
                    }
                    .toList(),
                isEnable = true,
                isSelected = selectedOption != null && i == selectedOption,
                regOrder = i,
                isRequiredOption = false,
            )
        }
        .toList()
}

public fun ShoppingLiveProductDetailResult?.isShowLayoutPurchase(
    optionRequiredSelectedInfoValue: ShoppingLiveProductDetailDisplayOptionSelectedInfo?,
    optionSupplementSelectedInfo: Int?,
    optionCompleteList: List<ShoppingLiveProductOptionCompleteInfo>?,
    isOutOfStock: Boolean?,
): Boolean {
    if (this == null) return false
    // Out-of-stock products return true before any option state is checked.
    if (isOutOfStock == true) return true


    // With options in use, the layout needs at least one completed option and no pending required
    // depth; postEnableRegOrder also counts as null when the required info itself is null. When
    // supplements are usable, no supplement group may be selected either: one completed option, no
    // pending depth and supplement group 0 selected gives false.
    if (this.optionUsable == true) {
        if (optionCompleteList.isNullOrEmpty()) {
            return false
        }

        return if (this.supplementProductUsable.isFalseOrNull()) {
            optionRequiredSelectedInfoValue?.postEnableRegOrder == null
        } else {
            optionRequiredSelectedInfoValue?.postEnableRegOrder == null && optionSupplementSelectedInfo == null
        }
    } else if (this.optionUsable == false) {
        // Without options, the result is true unless supplements are usable and a supplement group
        // is selected.
        if ((this.supplementProductUsable.isFalseOrNull()) || (optionSupplementSelectedInfo == null)) {
            return true
        }
        return false
    }

    // Reached only when optionUsable is null, which never shows the layout.
    return false
}

public fun ShoppingLiveProductDetailResult?.checkValidQuantityIfNeeded(
    itemType: ShoppingLiveProductItemType,
    quantity: Int,
    errorAction: ((minMax: ShoppingLiveProductQuantityMinMAx, value: Int) -> Unit)? = null
): Int {
    // Only SINGLE items read purchaseQuantityInfo. Other types always use 1 to
    // PRODUCT_DEFAULT_MAX_LIMIT, and a null receiver or missing fields fall back to the same
    // bounds.
    val min = when {
        itemType != ShoppingLiveProductItemType.SINGLE -> 1
        else -> this?.purchaseQuantityInfo?.minPurchaseQuantity ?: 1
    }

    val max = when {
        itemType != ShoppingLiveProductItemType.SINGLE -> PRODUCT_DEFAULT_MAX_LIMIT
        else -> this?.purchaseQuantityInfo?.maxPurchaseQuantityPerOrder ?: PRODUCT_DEFAULT_MAX_LIMIT
    }

    // Clamps quantity into min..max and invokes errorAction only when a bound is applied. For
    // example, a SINGLE item with min 2 and max 5 turns 0 into 2 with MIN, turns 7 into 5 with
    // MAX, and returns 3 unchanged with no callback. min is checked first, so if min exceeded max,
    // a low quantity would still return min.
    return when {
        quantity < min -> {
            errorAction?.invoke(ShoppingLiveProductQuantityMinMAx.MIN, min)
            min
        }

        quantity > max -> {
            errorAction?.invoke(ShoppingLiveProductQuantityMinMAx.MAX, max)
            max
        }

        else -> quantity
    }
}
