/*
 * Builds one row per entry in the view model's productList, where the row count is that list's
 * size and binding gives each holder its item and the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The short clip's products (the view model's list), one row each. */
class ShortClipProductListAdapter(
    private val productViewModel: ShortClipViewModel,
) : RecyclerView.Adapter<ShoppingProductViewHolder>() {
    override fun getItemCount(): Int = productViewModel.productList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ShoppingProductViewHolder(parent)

    override fun onBindViewHolder(holder: ShoppingProductViewHolder, position: Int) {
        // getOrNull hands the holder null, not an exception, when the position is past the list's
        // current end.
        holder.bind(productViewModel.productList.getOrNull(position), productViewModel)
    }
}
