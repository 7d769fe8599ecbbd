package com.navercorp.android.selective.livecommerceviewer.ui.product

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.common.model.tag.ShoppingLiveProductResult

/** The live's products (the view model's list) in the modal sheet, one row each; a row's detail button hands its product to [onClickUrlLog]. */
class ProductListAdapter(
    private val viewModel: ShoppingSolreRaProductViewModel,
    private val onClickUrlLog: (ShoppingLiveProductResult) -> Unit,
) : RecyclerView.Adapter<ProductViewHolder>() {
    override fun getItemCount(): Int = viewModel.productList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(parent)

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(viewModel.productList.getOrNull(position), viewModel, onClickUrlLog)
    }
}
