package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo

/** A row of the detail's chosen options: binds one completed option with its remove and quantity actions. */
abstract class BaseOptionViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(
        data: ShoppingLiveProductOptionCompleteInfo,
        removeCompleteOptionAction: ((List<Long>) -> Unit)?,
        changeCompleteOptionQuantityAction: ((List<Long>, quantity: Int) -> Unit)?
    )
}
