/*
 * Sets up the modal's product list and places two tooltip views, the AR live tip and the product
 * tip, over its items. The RecyclerView uses ProductListAdapter with ProductLayoutManager, and
 * view-model events refresh the list, hide the AR tip or align the product tip. Scrolling toggles
 * a divider and, when the view model allows, moves the product tip by the scroll delta so it stays
 * over its item. The adapter's URL-click callback logs an event and opens a ProductDetailFragment
 * in the enclosing ModalWebViewFragment. Observers and coroutines are bound to the fragment's view
 * lifecycle.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.modalpager

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageRecyclerTooltipBinding
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.EventObserver
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.ProductTipDirection
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addFragment
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.animateTipTo
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.findParentFragment
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.observeEvent
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.observeIntEvent
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.model.ace.ShoppingLiveViewerAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.AceLogger
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.product.ProductListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.product.ProductViewHolder
import com.navercorp.android.selective.livecommerceviewer.ui.product.ShoppingSolreRaProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.product.detail.ProductDetailFragment
import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.PointPositionInfo
import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.TooltipAlignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Must be built while the fragment's view exists, because init reads fragment.viewLifecycleOwner,
 * which throws IllegalStateException when the fragment has no view.
 */
class ShoppingSolreRaModalProductViewController(
    private val binding: ImageRecyclerTooltipBinding,
    private val fragment: ShoppingSolreRaModalFragment,
    private val productViewModel: ShoppingSolreRaProductViewModel,
) : LifecycleObserver {
    /**
     * Both are getters, not stored values, so each use reads the fragment's current view
     * lifecycle.
     */
    private val viewLifecycleOwner: LifecycleOwner get() = fragment.viewLifecycleOwner
    private val viewLifeCycleScope: CoroutineScope get() = viewLifecycleOwner.lifecycleScope

    /**
     * initViews must run before initObservers: the observers call the lateinit productListAdapter,
     * which throws UninitializedPropertyAccessException until initViews assigns it.
     */
    init {
        initViews()
        initObservers()
    }

    private lateinit var productListAdapter: ProductListAdapter

    @SuppressLint("NotifyDataSetChanged")
    private fun initObservers() {
        // Each list change redraws every row, then tries to show the AR tip over the new rows.
        productViewModel.productListChanged().observeEvent(viewLifecycleOwner) {
            productListAdapter.notifyDataSetChanged()
            showArLiveTipIfNeed()
        }
        productViewModel.arTipHideEvent().observe(viewLifecycleOwner, EventObserver { hideArTip() })
        // The event carries a layout position, which alignTipToPosition uses to place the product
        // tip.
        productViewModel.alignTipEvent().observeIntEvent(viewLifecycleOwner) {
            alignTipToPosition(it)
        }
    }

    private fun initViews() {
        val recyclerView = binding.recyclerView
        val layoutManager = ProductLayoutManager(recyclerView.context)
        productListAdapter = ProductListAdapter(
            viewModel = productViewModel,
            onClickUrlLog = {
                AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_OPTION_ADD)
                startProductDetailFragment(it.key)
            },
        )

        recyclerView.adapter = productListAdapter
        recyclerView.layoutManager = layoutManager
        // A positive dy means content moved up, so scrollTipBy subtracts it to keep the tip over
        // the same row.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateScrollDivider(recyclerView)
                if (productViewModel.isTipScrollable()) {
                    scrollTipBy(dy)
                }
            }
        })
        // Layout changes can alter the scroll offset without a scroll event, so the divider is
        // rechecked here as well.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateScrollDivider(recyclerView)
        }
        binding.viewArLiveTip.setOnClickListener { hideArTip() }
    }

    private fun updateScrollDivider(recyclerView: RecyclerView) {
        // recyclerView 스크롤이 0이면 안보이고, 0이 아니면 보여야 함.
        val isVisible = recyclerView.computeVerticalScrollOffset() != 0
        binding.ivScrollDivider.setVisible(isVisible)
    }

    private fun showArLiveTipIfNeed() {
        // No tip appears when the view model has it turned off or the viewer came from a short
        // clip.
        if (!productViewModel.isArLiveTipEnabled() || productViewModel.viewerState().isChangeViewerFromShortClip()) {
            return
        }

        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed during the
        // delay.
        viewLifeCycleScope.launch {
            // Waits PRODUCT_TIP_DELAY so the RecyclerView can lay out its rows after
            // notifyDataSetChanged before they are read.
            delay(PRODUCT_TIP_DELAY)

            // Scans indexes 0 to childCount - 1 as layout positions. A missing holder or one that
            // is not a ProductViewHolder ends the whole search.
            for (position in 0 until binding.recyclerView.childCount) {
                val holder = binding.recyclerView.findViewHolderForLayoutPosition(position)
                val viewHolder = holder as? ProductViewHolder
                    ?: return@launch

                if (viewHolder.isReplayExposed) {
                    // Positions 2 and up get the arrow style, the top-edge Y and direction BOTTOM.
                    // Positions 0 and 1 get TooltipInfoImpl, the bottom-edge Y and direction TOP.
                    val isOverSecond = position > 1
                    binding.viewArLiveTip.setPointPositionInfo(
                        createPointPositionInfo(isOverSecond),
                    )

                    with(binding.viewArLiveTip) {
                        translationX = calculateTipX(viewHolder.itemView)
                        translationY = calculateTipY(viewHolder.itemView, isOverSecond)
                        animateTipTo(
                            direction = resolveTipDirection(isOverSecond),
                            animationTime = 300L,
                        )
                        productViewModel.setArTipVisible(true)
                    }

                    // Only the first row with isReplayExposed receives the tip.
                    return@launch
                }
            }
        }
    }

    private fun hideArTip() {
        // Clears any View animation on the tip before hiding it, so a running animation cannot
        // show it again.
        binding.viewArLiveTip.clearAnimation()
        binding.viewArLiveTip.hide()
    }

    private fun alignTipToPosition(layoutPosition: Int) {
        val layoutManager = binding.recyclerView.layoutManager
            ?: return

        if (productViewModel.viewerState().isChangeViewerFromShortClip()) {
            return
        }

        with(binding.viewProductTip) {
            // The action runs once, just before the tip's next draw, when sizes are measured, and
            // then the listener removes itself.
            OneShotPreDrawListener.add(
                this,
                AlignTipPreDrawAction(
                    tip = this,
                    layoutManager = layoutManager,
                    position = layoutPosition,
                    tipsController = this@ShoppingSolreRaModalProductViewController,
                ),
            )
        }
    }

    private fun startProductDetailFragment(productKey: String?) {
        // 라이브 페이지 -> 2차 상품 페이지
        val modalParentFragment = fragment.findParentFragment<ModalWebViewFragment>()
            ?: return // modalParentFragment가 없다면 라이브 페이지가 아니라 판단

        // Null or empty keys are logged as errors and no fragment is opened.
        if (productKey.isNullOrEmpty()) {
            ViewerLogger.logError(TAG, "$TAG > startProductDetailFragment > productKey is NullOrEmpty", NullPointerException())
            return
        }

        ViewerLogger.logInfo(TAG, "$TAG > startProductDetailFragment > productKey is > ${productKey}")
        // Link clicks inside the detail page go to productViewModel.openLinkUrl.
        modalParentFragment.childFragmentManager.addFragment(
            fragment = ProductDetailFragment.newInstance(modalParentFragment, productKey, productViewModel.viewerState(), onLinkClicked = { linkUrl ->
                productViewModel.openLinkUrl(linkUrl)
            }),
            enterAnimRes = 0, exitAnimRes = 0, popEnterAnimRes = 0, popExitAnimRes = 0,
            viewId = AppResources.ViewIds.modal_fragment_container,
            animationType = false,
            commitNow = false,
        )
    }

    /**
     * Example: translationY 200 and dy 30 give 170, moving the tip up with the content.
     */
    private fun scrollTipBy(dy: Int) {
        val offsetY = binding.viewProductTip.translationY
        binding.viewProductTip.translationY = offsetY - dy
    }

    /**
     * Receives isOverSecond. True selects the arrow style and false selects TooltipInfoImpl, both
     * END-aligned with a 14dp value.
     */
    private fun createPointPositionInfo(isLastItem: Boolean): PointPositionInfo {
        return when (isLastItem) {
            true -> PointPositionInfo.TooltipStyleWithArrow(TooltipAlignment.END, 14.dpToPx())
            false -> PointPositionInfo.TooltipInfoImpl(TooltipAlignment.END, 14.dpToPx())
        }
    }

    private fun resolveTipDirection(isLastItem: Boolean): ProductTipDirection {
        return when (isLastItem) {
            true -> ProductTipDirection.BOTTOM
            else -> ProductTipDirection.TOP
        }
    }

    /**
     * Example: iv_ar at x 300 with width 40 and a tip width of 200 gives 140.
     */
    private fun calculateTipX(itemView: View): Float {
        return itemView.requireViewById<ImageView>(AppResources.ViewIds.iv_ar).let {
            // 팁의 오른쪽 끝을 AR 이미지의 오른쪽 끝에 맞춤
            it.x + it.width - binding.viewArLiveTip.width
        }
    }

    /**
     * Example at 3x density (12dp = 36px) for the false branch: item y 100, height 120, tip height
     * 80, arrow height 10 gives 100 + 120 - 80 - 10 + 36 = 166. The true branch puts the tip 36px
     * above the item's top.
     */
    private fun calculateTipY(itemView: View, isArTooltipDirectionTop: Boolean): Float {
        return when (isArTooltipDirectionTop) {
            true -> itemView.y - 12.dpToPx()
            else -> itemView.y + itemView.height - binding.viewArLiveTip.height - (binding.viewArLiveTip.findCachedView<ImageView>(
                AppResources.ViewIds.iv_tooltip_arrow,
            ) as ImageView).height + 12.dpToPx()
        }
    }

    /**
     * ArTooltipStyle places the arrow 11dp right of iv_item_icon's right edge. Other styles place
     * it 8dp from the item's left. Example at 3x density: icon x 20 and width 60 give 20 + 60 + 33
     * = 113.
     */
    private fun calculateArrowX(itemView: View, pointPositionInfo: PointPositionInfo): Float {
        return when (pointPositionInfo) {
            is PointPositionInfo.ArTooltipStyle -> {
                itemView.requireViewById<ImageView>(AppResources.ViewIds.iv_item_icon).let {
                    it.x + it.width + 11.dpToPx()
                }
            }

            else -> {
                itemView.x + 8.dpToPx()
            }
        }
    }

    /**
     * ArTooltipStyle raises the given Y by 12dp. Other styles raise it by the product tip's arrow
     * height and then lower it by 5dp. Example at 3x density: 500 - 24 + 15 = 491 for a 24px
     * arrow.
     */
    private fun adjustTipOffset(productTooltipYPositionAlignItemViewBottom: Float, pointPositionInfo: PointPositionInfo): Float {
        return when (pointPositionInfo) {
            is PointPositionInfo.ArTooltipStyle -> (productTooltipYPositionAlignItemViewBottom - 12.dpToPx())
            else -> (productTooltipYPositionAlignItemViewBottom - (binding.viewProductTip.findCachedView<ImageView>(AppResources.ViewIds.iv_tooltip_arrow) as ImageView).height + 5.dpToPx())
        }
    }

    companion object {
        /**
         * Milliseconds to wait after a list change before placing the AR tip.
         */
        private const val PRODUCT_TIP_DELAY = 300L
        private val TAG = ShoppingSolreRaModalProductViewController::class.java.simpleName
    }
}
