/*
 * Hosts the product detail sheet and builds its view model and view controller once the view
 * exists. The product key and request info travel in the arguments Bundle from newInstance. The
 * link callback is held only in a field.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.SolreRaBottomSheetFragment

/**
 * A product's detail sheet for the product key (its options, chosen rows, total, cart and purchase:
 * [ProductDetailViewModel] through [ShoppingSolreRaProductDetailViewController]); a page it opens goes to [onLinkClicked].
 */
class ProductDetailFragment : SolreRaBottomSheetFragment() {
    /**
     * Set only by newInstance and not kept in the arguments. If the system recreates the fragment,
     * this is null and links opened by the controller are dropped.
     */
    var onLinkClicked: ((String?) -> Unit)? = null
        private set

    override fun getLayoutResId(): Int = R.layout.shopping_live_product_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val requestInfo = args.getParcelable<ShoppingSolreRaRequestInfo>("solreRaRequestInfo") ?: return
        // The factory runs only when this fragment's ViewModelStore has no ProductDetailViewModel
        // yet. After that the stored instance is returned, with the key it was first built with. A
        // missing productKey becomes an empty string.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ProductDetailViewModel(requestInfo, args.getString("productKey").orEmpty()) as T
        })[ProductDetailViewModel::class.java]
        // The controller registers its observers on viewLifecycleOwner, so they are removed when
        // this view is destroyed.
        ShoppingSolreRaProductDetailViewController(view, viewLifecycleOwner, viewModel) { onLinkClicked?.invoke(it) }
    }

    companion object {
        fun newInstance(
            parent: ModalWebViewFragment,
            productKey: String,
            viewerRequestInfo: ShoppingSolreRaRequestInfo,
            onLinkClicked: (String?) -> Unit,
        ): ProductDetailFragment = ProductDetailFragment().apply {
            arguments = bundleOf("productKey" to productKey, "solreRaRequestInfo" to viewerRequestInfo)
            this.onLinkClicked = onLinkClicked
        }
    }
}
