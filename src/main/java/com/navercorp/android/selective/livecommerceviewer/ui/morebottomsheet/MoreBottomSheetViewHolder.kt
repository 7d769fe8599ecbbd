package com.navercorp.android.selective.livecommerceviewer.ui.morebottomsheet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of the more sheet: shows the text of the item at its position. */
class MoreBottomSheetViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {

    fun bind(holder: MoreBottomSheetViewHolder, position: Int, items: List<MoreBottomSheetItem>) {
        holder.textView.text = items.getOrNull(position)?.text
    }
}
