/*
 * Shows the live's product list inside the modal web view sheet. The product view model is shared
 * with the live page. The view model's events either load a product page into the sheet's web view
 * and remove this fragment, or lay an AR live view over the list. Controllers are created in
 * onViewCreated and cleared in onDestroyView.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.modalpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding2.ImageRecyclerTooltipBinding
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.tools.EventObserver
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.findParentFragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaProductInfo
import com.navercorp.android.selective.livecommerceviewer.ui.SelectedFragment
import com.navercorp.android.selective.livecommerceviewer.ui.ar.ArLiveViewEventHandler
import com.navercorp.android.selective.livecommerceviewer.ui.ar.ShoppingSolreRaArLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.product.ShoppingSolreRaProductViewModel

/**
 * The live's product list in the modal sheet (inside the sheet's [ModalWebViewFragment], over the
 * live page): rows from the live page's product view model; a product's page opens in the sheet,
 * its AR icon the AR live over the list.
 */
class ShoppingSolreRaModalFragment : Fragment() {
    private var productViewController: ShoppingSolreRaModalProductViewController? = null
    private var arLiveViewController: ShoppingSolreRaArLiveViewController? = null

    /**
     * Looked up on each access, scoped to the SelectedFragment above the sheet so the live page's
     * instance is shared. requireNotNull throws if this fragment is not nested in that way.
     */
    private val productViewModel: ShoppingSolreRaProductViewModel
        get() = ViewModelProvider(requireNotNull(findParentFragment<ModalWebViewFragment>()?.findParentFragment<SelectedFragment>()))[ShoppingSolreRaProductViewModel::class.java]

    /**
     * The clickable white frame takes the touches, so they do not fall through to the page
     * beneath.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            isClickable = true
            setBackgroundColor(android.graphics.Color.WHITE)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ImageRecyclerTooltipBinding.inflate(layoutInflater, view as ViewGroup, true)
        // Copied into a local so the parent lookup runs only once here.
        val productViewModel = productViewModel
        productViewController = ShoppingSolreRaModalProductViewController(binding, this, productViewModel)
        productViewModel.openArLive.observe(viewLifecycleOwner, EventObserver { openArLive(it) })
        productViewModel.openUrl.observe(viewLifecycleOwner, EventObserver { url ->
            findParentFragment<ModalWebViewFragment>()?.webView?.loadUrl(url)
            // Once the URL is loading in the sheet, this fragment removes itself. Allowing state
            // loss lets the commit go through even after state is saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        })
        // Rebinds the rows after the controller has set up the list.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** The AR live over the list, on the product. */
    private fun openArLive(info: ShoppingSolreRaProductInfo) {
        // After the view is destroyed there is no root, and nothing opens.
        val root = view as? ViewGroup ?: return
        val arView = layoutInflater.inflate(R.layout.shopping_live_ar_live, root, false)
        root.addView(arView)
        // Scoped to this fragment, so a second AR open reuses the same handler and its last
        // values.
        val eventHandler = ViewModelProvider(this)[ArLiveViewEventHandler::class.java]
        arLiveViewController = ShoppingSolreRaArLiveViewController(arView, viewLifecycleOwner, eventHandler, productViewModel)
        // Called after the controller is built, so its observers are in place for the product, the
        // colour JSON and the first colour.
        eventHandler.onProductClick(info)
    }

    /**
     * Clears the controllers so they hold no views after the fragment's view is gone.
     */
    override fun onDestroyView() {
        productViewController = null
        arLiveViewController = null
        super.onDestroyView()
    }
}
