/*
 * Shows one option group's values as plain padded text rows. ListAdapter compares each newly
 * submitted list against the old one with diffUtilProductDisplayOption and updates only the rows
 * that changed. Every bind sets the row's text, enabled and selected states and click action from
 * that position's item.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setOnDebouncedClickListener
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getDisplayOptionName

/**
 * The values of an open option group: each row shows the value's display name, is selected when chosen and
 * disabled (so not clickable) when sold out; a click hands the value to the action.
 */
class OptionItemAdapter(
    private val optionItemClickAction: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)?
) : ListAdapter<ShoppingLiveProductDetailDisplayOptionItemInfo, OptionItemAdapter.OptionItemViewHolder>(diffUtilProductDisplayOption) {

    class OptionItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionItemViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx())
        }
        return OptionItemViewHolder(textView)
    }

    override fun onBindViewHolder(holder: OptionItemViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.textView) {
            text = item.getDisplayOptionName()
            // Enabled follows the item's isComplete flag and selected follows isSelected, so both
            // are set on every bind and a reused row never keeps the last item's state.
            isEnabled = item.isComplete
            isSelected = item.isSelected
            // The listener captures this bind's item, so a reused row reports the value it now
            // shows. A null action makes the click do nothing.
            setOnDebouncedClickListener { optionItemClickAction?.invoke(item) }
        }
    }
}
