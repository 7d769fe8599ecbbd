package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductOptionSelectResult

/** The delivery row of a product's detail (none without one). */
internal class ProductDeliveryDisplayMapper : (ShoppingLiveProductDetailResult?) -> List<ProductDeliveryDisplayItem> {
    override fun invoke(p1: ShoppingLiveProductDetailResult?) =
        if (p1 == null) emptyList() else listOf(ProductDeliveryDisplayItem(p1.productDeliveryInfo))
}

/** Whether the product has no stock left. */
internal class OutOfStockMapper : (ShoppingLiveProductOptionSelectResult) -> Boolean? {
    override fun invoke(p1: ShoppingLiveProductOptionSelectResult): Boolean? = (p1.stock ?: 0) < 1
}

/** Purchase is possible once a row is chosen. */
internal class EnableLayoutPurchaseMapper : (List<ShoppingLiveProductOptionCompleteInfo>?) -> Boolean? {
    override fun invoke(p1: List<ShoppingLiveProductOptionCompleteInfo>?): Boolean? = !p1.isNullOrEmpty()
}

/** Drops (maps to null) the row whose ids are the removed ones. */
internal class OptionSelectionMapper(private val optionIdList: List<Long>) :
    (ShoppingLiveProductOptionCompleteInfo) -> ShoppingLiveProductOptionCompleteInfo? {
    override fun invoke(p1: ShoppingLiveProductOptionCompleteInfo) = if (p1.optionId == optionIdList) null else p1
}

/** The chosen rows in the order they were added, supplements after the product's own. */
internal class OptionOrderComparator : Comparator<ShoppingLiveProductOptionCompleteInfo> {
    override fun compare(a: ShoppingLiveProductOptionCompleteInfo, b: ShoppingLiveProductOptionCompleteInfo) =
        compareValues(a.itemType == ShoppingLiveProductItemType.SUPPLEMENTED, b.itemType == ShoppingLiveProductItemType.SUPPLEMENTED)
}
