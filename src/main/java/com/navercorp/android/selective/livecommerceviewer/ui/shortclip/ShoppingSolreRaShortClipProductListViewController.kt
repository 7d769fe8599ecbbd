/*
 * Builds and drives a product list inside a tooltip-view binding. Construction sets up the
 * RecyclerView with its adapter and layout manager, then subscribes to two view-model events on
 * the fragment's view lifecycle. The list's scroll offset decides whether a divider image shows,
 * and it is rechecked on every scroll and layout change. When the view model names a product
 * position, a tooltip is styled, placed against that item's row and animated in after the next
 * pre-draw. After that, scrolling shifts the tooltip by the same distance, and a separate method
 * can open a product detail screen inside an enclosing modal web view fragment.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ToolTipViewBinding
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addFragment
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.animateTooltipIn
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.findParentFragment
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.highlightText
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.observeEvent
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.product.detail.ProductDetailFragment
import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.PointPositionInfo
import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.ShoppingSolreRaToolTipView

class ShoppingSolreRaShortClipProductListViewController(
    private val binding: ToolTipViewBinding,
    private val fragment: ShortClipFragment2,
    private val productViewModel: ShortClipViewModel
) : LifecycleObserver {

    /**
     * Read afresh on each access, so the controller must be built while the fragment's view
     * exists; otherwise the fragment throws.
     */
    private val viewLifecycleOwner: LifecycleOwner get() = fragment.viewLifecycleOwner

    /**
     * Assigned in initViews and used by the observers, which is why the init block calls initViews
     * before observeViewModel.
     */
    private lateinit var productListAdapter: ShortClipProductListAdapter

    init {
        initViews()
        observeViewModel()
    }

    private fun initViews() = with(binding) {
        recyclerView.run {
            val layoutManager = ShortClipLayoutManager(context)
            productListAdapter = ShortClipProductListAdapter(productViewModel)
            adapter = productListAdapter
            this.layoutManager = layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateScrollDividerVisibility(recyclerView)
                    // Until showProductTooltip sets this flag the tooltip has no row position, so
                    // scroll movement is not applied to it.
                    if (productViewModel.vodProductTipShownOnce) {
                        moveTooltipByDy(dy)
                    }
                }
            })
            // Layout changes can alter the scroll offset without any scroll callback, so the
            // divider is rechecked here as well.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateScrollDividerVisibility(recyclerView)
            }
        }
    }

    private fun updateScrollDividerVisibility(recyclerView: RecyclerView) {
        // An offset of 0 means the list is at its top; any scrolled amount shows the divider.
        binding.ivScrollDivider.setVisible(recyclerView.computeVerticalScrollOffset() != 0)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        productViewModel.showModalPagerProduct.observeEvent(viewLifecycleOwner) {
            // The event's value is ignored and every row is rebound.
            productListAdapter.notifyDataSetChanged()
        }
        productViewModel.isProductTipVisible.observeEvent(viewLifecycleOwner) {
            // The event value is the adapter layout position of the row the tooltip points at.
            showProductTooltip(it)
        }
    }

    private fun showProductTooltip(layoutPosition: Int) {
        // Without a layout manager no row can be located, so nothing is shown.
        val layoutManager = binding.recyclerView.layoutManager ?: return
        // Waiting for pre-draw means the tooltip has been measured, so its height below is real.
        // If the row at that position isn't laid out, nothing shows and the shown-once flag stays
        // unset.
        binding.viewProductTip.doOnPreDraw { tooltip ->
            val view =
                layoutManager.findViewByPosition(layoutPosition) ?: return@doOnPreDraw
            val toolTipView =
                tooltip as? ShoppingSolreRaToolTipView
                    ?: return@doOnPreDraw

            // Highlights the fixed character range 2 to 10 of the view-model text.
            val spannableTooltipText = highlightText(
                text = productViewModel.getProductTipText(),
                highlightColor = AppResources.Colors.productTipHighlight,
                startHighlight = 2,
                endHighlight = 10
            )
            val shoppingSolreRaPointPositionInfo = productViewModel.getProductTooltip()
            val position = shoppingSolreRaPointPositionInfo.animationDirection()

            toolTipView.setPaddingDp(
                leftDp = 8,
                topDp = 4,
                rightDp = 8,
                bottomDp = 4
            )
            toolTipView.setPointPositionInfo(shoppingSolreRaPointPositionInfo)
            toolTipView.setToolTipText(spannableTooltipText)

            // Aligns the tooltip's bottom with the row's bottom; for example, a row at y 200 with
            // height 120 and a 60 px tooltip gives 260.
            val tooltipY = (view.y + view.height) - toolTipView.height
            val xOffset = calculateTooltipXPosition(view, shoppingSolreRaPointPositionInfo)
            val yOffset = calculateTooltipYPosition(toolTipView, tooltipY, shoppingSolreRaPointPositionInfo)

            toolTipView.translationX = xOffset
            toolTipView.translationY = yOffset

            toolTipView.animateTooltipIn(
                fromDirection = position,
                duration = 400L,
                delay = 300L
            )

            // From here on the scroll listener keeps moving the tooltip with the list.
            productViewModel.setVodProductTipShownOnce(true)
        }
    }

    private fun calculateTooltipYPosition(
        tooltip: View,
        tooltipY: Float,
        shoppingSolreRaPointPositionInfo: PointPositionInfo
    ) = if (shoppingSolreRaPointPositionInfo is PointPositionInfo.ArTooltipStyle) {
        // AR style lifts it a further 12dp above the aligned position.
        tooltipY - dpToPx(12)
    } else {
        // Other styles lift it by the pointer image's height, then lower it 5dp.
        tooltipY - tooltip.requireViewById<ImageView>(AppResources.ViewIds.tooltipPointer).height + dpToPx(5)
    }

    // The AR style places the tooltip right of the item's image, others near the item's left edge.
    private fun calculateTooltipXPosition(
        view: View,
        shoppingSolreRaPointPositionInfo: PointPositionInfo
    ) = if (shoppingSolreRaPointPositionInfo is PointPositionInfo.ArTooltipStyle) {
        // The image's x and width are measured within the row, and 11dp of gap is added after the
        // image.
        view.requireViewById<ImageView>(AppResources.ViewIds.productImage).x +
                view.requireViewById<ImageView>(AppResources.ViewIds.productImage).width +
                dpToPx(11)
    } else {
        view.x + dpToPx(8)
    }

    private fun moveTooltipByDy(dy: Int) {
        val currentY = binding.viewProductTip.translationY
        // Moves against dy: scrolling content by dy 30 raises the tooltip 30 px, matching the row.
        binding.viewProductTip.translationY = currentY - dy
    }

    /**
     * Returns silently when the fragment is not nested in a ModalWebViewFragment. A null or empty
     * key is logged as an error with a new NullPointerException and nothing opens.
     */
    private fun startProductDetailFragment(productKey: String?) {
        val parentModalWebFragment = fragment.findParentFragment<ModalWebViewFragment>()

        if (parentModalWebFragment == null) {
            return
        }

        if (productKey.isNullOrEmpty()) {
            ViewerLogger.logError(
                TAG,
                "$TAG > startProductDetailFragment > productKey is NullOrEmpty",
                NullPointerException()
            )
            return
        }

        ViewerLogger.logInfo(
            TAG,
            "$TAG > startProductDetailFragment > productKey is > $productKey"
        )
        // Replaces whatever occupies the detail container in the parent's child fragment manager,
        // and passes the view model's link-click handler as the callback.
        parentModalWebFragment.childFragmentManager.addFragment(
            fragment = ProductDetailFragment.newInstance(
                parentModalWebFragment,
                productKey,
                productViewModel.getViewerRequestInfo(),
                productViewModel::onProductLinkClicked,
            ),
            frameId = AppResources.ViewIds.productDetailContainer,
            isReplace = true
        )
    }

    companion object {
        /**
         * The simple class name serves as the log tag for both info and error messages.
         */
        private val TAG = ShoppingSolreRaShortClipProductListViewController::class.java.simpleName
    }
}
