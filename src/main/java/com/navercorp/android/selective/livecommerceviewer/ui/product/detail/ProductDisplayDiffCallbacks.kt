/*
 * Supplies DiffUtil item callbacks for the product detail lists: option groups, option items,
 * completed options and the delivery row. Each callback pairs an identity test with a full
 * comparison. DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame has already
 * matched. That comparison uses the types' own equals, so any field equals checks that differs
 * causes a rebind.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo

val diffUtilProductDisplayOptionGroup = object : DiffUtil.ItemCallback<ShoppingLiveProductDetailDisplayOptionGroupInfo>() {
    override fun areItemsTheSame(
        oldItem: ShoppingLiveProductDetailDisplayOptionGroupInfo,
        newItem: ShoppingLiveProductDetailDisplayOptionGroupInfo
    ): Boolean {
        // Groups are matched by title alone, so a group whose title changes from "Color" to
        // "Colour" is diffed as one removal plus one insertion, not as an update.
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(
        oldItem: ShoppingLiveProductDetailDisplayOptionGroupInfo,
        newItem: ShoppingLiveProductDetailDisplayOptionGroupInfo
    ): Boolean {
        return oldItem == newItem
    }
}

val diffUtilProductDisplayOption = object : DiffUtil.ItemCallback<ShoppingLiveProductDetailDisplayOptionItemInfo>() {
    override fun areItemsTheSame(
        oldItem: ShoppingLiveProductDetailDisplayOptionItemInfo,
        newItem: ShoppingLiveProductDetailDisplayOptionItemInfo
    ): Boolean {
        // Option items are matched by optionName, so renaming an option also gives a removal plus
        // an insertion.
        return oldItem.optionName == newItem.optionName
    }

    override fun areContentsTheSame(
        oldItem: ShoppingLiveProductDetailDisplayOptionItemInfo,
        newItem: ShoppingLiveProductDetailDisplayOptionItemInfo
    ): Boolean {
        return oldItem == newItem
    }
}

val diffUtilProductDisplayOptionComplete = object : DiffUtil.ItemCallback<ShoppingLiveProductOptionCompleteInfo>() {
    override fun areItemsTheSame(
        oldItem: ShoppingLiveProductOptionCompleteInfo,
        newItem: ShoppingLiveProductOptionCompleteInfo
    ): Boolean {
        // Completed options are matched by optionId, so their other fields can change and still
        // count as an update of the same row.
        return oldItem.optionId == newItem.optionId
    }

    override fun areContentsTheSame(
        oldItem: ShoppingLiveProductOptionCompleteInfo,
        newItem: ShoppingLiveProductOptionCompleteInfo
    ): Boolean {
        return oldItem == newItem
    }
}

val diffUtilProductDisplayDelivery = object : DiffUtil.ItemCallback<ProductDeliveryDisplayItem>() {
    // There is only ever one delivery item, so any two are the same item.
    override fun areItemsTheSame(oldItem: ProductDeliveryDisplayItem, newItem: ProductDeliveryDisplayItem): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: ProductDeliveryDisplayItem, newItem: ProductDeliveryDisplayItem): Boolean {
        // Because identity always matches, any change to the delivery item shows up as an update
        // of the one row and is never a removal plus an insertion.
        return oldItem == newItem
    }
}
