package com.navercorp.android.selective.livecommerceviewer.ui.morebottomsheet

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx

/** The more sheet's row kinds (the adapter's view type is the ordinal): the header on top, then the options. */
enum class MoreBottomSheetViewType {
    TYPE_HEADER,
    TYPE_ITEM;

    fun create(parent: ViewGroup): MoreBottomSheetViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(20.dpToPx(), 14.dpToPx(), 20.dpToPx(), 14.dpToPx())
            if (this@MoreBottomSheetViewType == TYPE_HEADER) setTypeface(typeface, Typeface.BOLD)
        }
        return MoreBottomSheetViewHolder(textView)
    }
}
