package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo

/**
 * A product's detail in the modal web view (its options, cart and purchase: ProductDetailViewModel, not in the
 * build yet), for the product key; a link in it goes to [onLinkClicked].
 */
class ProductDetailFragment : Fragment() {
    var onLinkClicked: ((String?) -> Unit)? = null
        private set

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
