/*
 * Binds one product row in the AR live view's RecyclerView. bind fills in the image, name, price,
 * discount and badge icons from the product info and view model. It routes row clicks to the event
 * handler. It then calls updateContentDescription, which builds a single spoken description by
 * reading back the text, visibility and descriptions that bind just set. Because of this, the two
 * steps must run in that order.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.getHolderString
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.styleSpan
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.withImageSize
import com.navercorp.android.selective.livecommerceviewer.common.tools.glide.ImageSize
import com.navercorp.android.selective.livecommerceviewer.common.tools.glide.loadImage
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.AccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.setAccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaProductInfo
import com.navercorp.android.selective.livecommerceviewer.ui.ar.ArLiveViewEventHandler
import com.navercorp.android.selective.livecommerceviewer.ui.product.ShoppingSolreRaProductViewModel

/**
 * The item layout is inflated with the parent for layout params but not attached; RecyclerView
 * attaches it.
 */
class ProductViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(AppResources.LayoutIds.item_ar_product, parent, false),
) {

    fun bind(
        info: ShoppingSolreRaProductInfo?,
        arLiveViewModel: ArLiveViewEventHandler,
        productViewModel: ShoppingSolreRaProductViewModel,
    ) {
        // With null info every view and the click listener keep whatever the previous bind set.
        if (info == null) return

        val product = info.product
        itemView.apply {
            val productImage = product.image?.withImageSize(ImageSize.MIDDLE_SQUARE) ?: ""
            requireViewById<ImageView>(AppResources.ViewIds.iv_product_image).loadImage(productImage, 4)
            // The shadow overlay shows only for products whose status is closed.
            requireViewById<ImageView>(AppResources.ViewIds.iv_shadow).setVisible(product.isProductStatusClose())
            // The play icon shows only when the info has a replay exposed index time.
            requireViewById<ImageView>(AppResources.ViewIds.iv_item_play).setVisible(info.hasReplayExposedIndexTimeSec())

            requireViewById<TextView>(AppResources.ViewIds.tv_product_name).text = product.name
            requireViewById<TextView>(AppResources.ViewIds.tv_price).apply {
                setPriceText(this, product.getSuitablePrice())
            }

            requireViewById<ImageView>(AppResources.ViewIds.iv_naver_pay).setVisible(product.getNaverPayVisibility())

            requireViewById<TextView>(AppResources.ViewIds.tv_discount_percent).apply {
                // For discountRate 15 the text becomes "15%", and the description is formatted
                // from that text. Otherwise the view is hidden and the description cleared, so the
                // row description gets an empty discount line.
                if (product.isValidDiscountRate()) {
                    text = "${product.discountRate}%"
                    show()
                    contentDescription = ResourceUtil.getFormattedString(
                        AppResources.ErrorCodes.discount_percent_description,
                        text,
                    )
                } else {
                    hide()
                    contentDescription = ""
                }
            }

            val isOnLiveDiscount = product.isOnLiveDiscount()
            // The view model decides whether the product's own out-of-stock-soon flag is shown.
            val isOutOfStockSoon = productViewModel.shouldShowOutOfStockSoon(product.isOutOfStockSoon())

            requireViewById<ImageView>(AppResources.ViewIds.iv_represent_product_discount_mark).setVisible(isOnLiveDiscount)
            requireViewById<ImageView>(AppResources.ViewIds.iv_out_of_stock_soon).setVisible(isOutOfStockSoon)

            // The listener is replaced on each bind, so a click always reports the info bound
            // last.
            setOnClickListener {
                arLiveViewModel.onProductClick(info)
            }

            // Must run after the views above are filled, since it reads their state.
            updateContentDescription(isOutOfStockSoon, isOnLiveDiscount)
        }
    }

    private fun setPriceText(
        view: TextView,
        s: String,
    ) {
        // Only when the price equals one of the two replacement strings is styleSpan applied over
        // the whole string, from index 0 to its length; any other price is shown as is.
        view.text = when (s) {
            ResourceUtil.getStringRes(AppResources.ErrorCodes.price_replacement_text),
            ResourceUtil.getStringRes(AppResources.ErrorCodes.price_replacement_text_alt),
            -> {
                val end = s.length
                s.styleSpan(13, 0, end)
            }
            else -> {
                s
            }
        }
    }

    private fun updateContentDescription(
        isOutOfStockSoon: Boolean,
        isOnLiveDiscount: Boolean,
    ) {
        itemView.apply {
            // Icon descriptions are reset each bind because the row description below reads them
            // back.
            requireViewById<ImageView>(AppResources.ViewIds.iv_out_of_stock_soon).contentDescription = getHolderString(AppResources.ErrorCodes.out_of_stock_soon_description)
            requireViewById<ImageView>(AppResources.ViewIds.iv_naver_pay).contentDescription = getHolderString(AppResources.ErrorCodes.naver_pay_description)
            requireViewById<ImageView>(AppResources.ViewIds.iv_represent_product_discount_mark).contentDescription = getHolderString(AppResources.ErrorCodes.live_discount_description)

            // Each status label is included only when its flag is true and carries its own
            // trailing newline.
            val productStatusLabel = if (isOutOfStockSoon) requireViewById<ImageView>(AppResources.ViewIds.iv_out_of_stock_soon).contentDescription.toString() + "\n" else ""
            val onLiveDiscountLabel = if (isOnLiveDiscount) requireViewById<ImageView>(AppResources.ViewIds.iv_represent_product_discount_mark).contentDescription.toString() + "\n" else ""

            val productName = requireViewById<TextView>(AppResources.ViewIds.tv_product_name).text
            val productDiscountRate = requireViewById<TextView>(AppResources.ViewIds.tv_discount_percent).contentDescription ?: ""
            val productPrice = requireViewById<TextView>(AppResources.ViewIds.tv_price).text

            // Example with live discount only: "<live discount>\n<name>\n<discount>\n<price>\n".
            // With no discount an empty line sits between name and price.
            contentDescription =
                productStatusLabel + onLiveDiscountLabel + productName + "\n" + productDiscountRate + "\n" + productPrice + "\n"

            // The pay badge description is appended only when bind left that badge visible.
            if (requireViewById<ImageView>(AppResources.ViewIds.iv_naver_pay).visibility == View.VISIBLE) {
                contentDescription = contentDescription
                    .toString() + requireViewById<ImageView>(AppResources.ViewIds.iv_naver_pay).contentDescription + "\n"
            }

            // Announces the row as a button, with the product item description resource.
            setAccessibilityRole(AccessibilityRole.BUTTON, AppResources.ErrorCodes.product_item_description)
        }
    }
}
