/*
 * Backs a bottom-sheet list whose first row is a header built from a string and whose other rows
 * are the caller's items. setOptions rebuilds the whole list. getItemViewType picks the header or
 * item layout by position. Debounced row clicks reach onItemClick for every row except the header.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.morebottomsheet

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setOnDebouncedClickListener

class MoreBottomSheetAdapter(
    private val onItemClick: (item: MoreBottomSheetItem) -> Unit,
) : RecyclerView.Adapter<MoreBottomSheetViewHolder>() {

    private val items = mutableListOf<MoreBottomSheetItem>()

    private fun itemClick(position: Int) {
        // Position 0 always holds the header added by setOptions, so tapping it does nothing.
        // getOrNull also absorbs NO_POSITION (-1) and stale indexes.
        if (position == 0) return
        val item = items.getOrNull(position) ?: return
        onItemClick.invoke(item)
    }

    override fun onBindViewHolder(holder: MoreBottomSheetViewHolder, position: Int) =
        holder.bind(holder, position, items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreBottomSheetViewHolder {
        // viewType is an ordinal from getItemViewType, so indexing values() with it gives back the
        // same enum constant.
        return MoreBottomSheetViewType.values()[viewType].create(parent).apply {
            // The position is read when the click happens, not when the holder is created, because
            // holders get reused for other positions.
            itemView.setOnDebouncedClickListener { itemClick(bindingAdapterPosition) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(optionHeader: String, items: List<MoreBottomSheetItem>) {
        this.items.clear()
        // The header goes in first, so the caller's item i ends up at adapter position i + 1.
        this.items.add(0, MoreBottomSheetItem(optionHeader))
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) MoreBottomSheetViewType.TYPE_HEADER.ordinal
        else MoreBottomSheetViewType.TYPE_ITEM.ordinal
    }
}
