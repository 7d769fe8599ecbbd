package com.navercorp.android.selective.livecommerceviewer.model.result.product.display

internal fun ShoppingLiveProductDetailDisplayOptionSelectedInfo?.getCompleteOptionDisplayName(): String {
    if (this == null) return ""

    // Empty or null names are skipped, and only later entries get the " / " separator. For ["Red",
    // "", "L"] the result is "Red / L".
    return StringBuilder().apply {
        selectedOptionList.forEachIndexed { index, optionName ->
            if (index == 0) {
                if (!optionName.isNullOrEmpty()) {
                    append(optionName)
                }
            } else {
                if (!optionName.isNullOrEmpty()) {
                    append(" / $optionName")
                }
            }
        }
    }.toString()
}

internal fun ShoppingLiveProductDetailDisplayOptionSelectedInfo?.getOptionNameByIndex(index: Int): String? {
    return this?.selectedOptionList?.getOrNull(index)
}

internal fun ShoppingLiveProductDetailDisplayOptionSelectedInfo?.isEnableOption(
    openOptionNameIndex: Int?,
    currentIndex: Int
): Boolean {
    if (this == null) return false

    // The option at currentIndex opens only once the one before it has a value. For index 0 the
    // lookup is at -1, which yields null.
    val isEnableBeforeOption =
        selectedOptionList.getOrNull(currentIndex - 1) != null
    return if (openOptionNameIndex == null) {
        currentIndex == 0 || isEnableBeforeOption
    } else {
        // Every option up to the open index stays enabled, even when the ones before it are still
        // unselected.
        currentIndex <= openOptionNameIndex || isEnableBeforeOption
    }
}

internal fun ShoppingLiveProductDetailDisplayOptionSelectedInfo.updateOptionInfo(
    regOrder: Int,
    optionName: String
): ShoppingLiveProductDetailDisplayOptionSelectedInfo {
    // This sets the entry at regOrder and clears the picks after it. An out-of-range
    // regOrder changes nothing, but the open index still moves.
    var selectedOptionList = this.selectedOptionList.mapIndexed { index, s ->
        if (index == regOrder) {
            optionName
        } else if (index > regOrder) {
            null
        } else {
            s
        }
    }
    return this.copy(
        selectedOptionList = selectedOptionList,
        postEnableRegOrder = regOrder + 1
    )
}

/** The values chosen so far, one slot for each option level, and the level that opens next (null: none). */
data class ShoppingLiveProductDetailDisplayOptionSelectedInfo(
    val postEnableRegOrder: Int? = null,
    val selectedOptionList: List<String?> = List(MAX_OPTION_LEVELS) { null },
)

/** A combination names at most five levels (optionName1 to optionName5). */
private const val MAX_OPTION_LEVELS = 5
