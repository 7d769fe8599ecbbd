/*
 * Fills one product row of a short clip product list with product data, badges, click handling and
 * a spoken description. `bind` is the only entry point: it does nothing for a null model, and
 * otherwise runs four steps in a fixed order. The order matters because the accessibility step
 * reads back text, visibility and descriptions that the earlier steps wrote into the views. The
 * holder keeps no per-item state beyond the views themselves, so each call overwrites what the
 * previous model left in a recycled row.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.getHolderString
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setHorizontalBias
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setOnDebouncedClickListener
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVerticalPercent
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.styleSpan
import com.navercorp.android.selective.livecommerceviewer.common.tools.glide.loadImage
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.AccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.setAccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.model.ace.ShoppingLiveViewerAceEventSet
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.AceLogger
import com.navercorp.android.selective.livecommerceviewer.ui.bottom.ShoppingSolreRaProductFlag

/**
 * Inflates the row layout without attaching it to the parent, since RecyclerView adds the item
 * view itself.
 */
class ShoppingProductViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.slive_video_item_short_clip_product, parent, false
    )
) {
    companion object {
        /**
         * Vertical percent and horizontal bias applied unchanged to the info layout on every bind;
         * nothing here computes them from the screen.
         */
        private const val PRODUCT_INFO_PERCENT_PORTRAIT = 1f
        private const val PRODUCT_INFO_HORIZONTAL_BIAS_PORTRAIT = 0.5f
    }

    /**
     * Sets image, name, price and discount text; the view model argument is passed through but not
     * read here.
     */
    private fun bindProductInfo(
        itemView: View,
        model: ShoppingLiveViewerShortClipProductResult,
        shoppingProductViewModel: ShortClipViewModel
    ) {
        itemView.requireViewById<ImageView>(R.id.iv_image).loadImage(model.getResizedProductImageUrl(), 4)
        itemView.requireViewById<TextView>(R.id.tv_product_name).text = model.name
        // The price goes through setPriceText so that only specific resource strings get styled.
        itemView.requireViewById<TextView>(R.id.tv_price).apply { setPriceText(model.suitablePrice) }
        itemView.requireViewById<TextView>(R.id.tv_discount_percent).text = model.getDiscountPercentText()
    }

    /**
     * Styles the whole string with styleSpan(13, …) only when the price exactly equals one of the
     * two price_styled_text resources; any other price, including an empty one, is shown as plain
     * text.
     */
    private fun TextView.setPriceText(priceText: String) {
        text = if (priceText == ResourceUtil.getStringRes(R.string.price_styled_text) ||
            priceText == ResourceUtil.getStringRes(R.string.price_styled_text_alternative)
        ) priceText.styleSpan(13, 0, priceText.length) else priceText
    }

    private fun bindViewVisibility(
        itemView: View,
        model: ShoppingLiveViewerShortClipProductResult,
        shoppingProductViewModel: ShortClipViewModel
    ) {
        // The shadow overlay appears only when the product status is closed.
        itemView.requireViewById<ImageView>(R.id.iv_shadow).setVisible(model.isProductStatusClose)
        // The play and AR icons are always hidden in this row.
        itemView.requireViewById<ImageView>(R.id.iv_item_play)
            .setVisible(false)
        itemView.requireViewById<ImageView>(R.id.iv_naver_pay).setVisible(model.naverPayVisibility)
        itemView.requireViewById<TextView>(R.id.tv_discount_percent).setVisible(model.isValidDiscountRate)
        itemView.requireViewById<ImageView>(R.id.iv_represent_product_discount_mark)
            .setVisible(model.isOnLiveDiscount)
        // Looks the flag up twice from the view model; the icon is visible only for a flag other
        // than NONE.
        itemView.requireViewById<ImageView>(R.id.iv_product_flag).apply {
            setVisible(shoppingProductViewModel.getProductFlag(model).isNotNone())
            setFlagImage(shoppingProductViewModel.getProductFlag(model))
        }
        itemView.requireViewById<ImageView>(R.id.iv_ar)
            .setVisible(false)
        itemView.requireViewById<ImageView>(R.id.iv_detail)
            .setVisible(model.isShoppingLivePurchaseView)

        // Positions the product info block with the fixed constants on every bind, so a recycled
        // row never keeps other constraint values.
        itemView.requireViewById<ConstraintLayout>(R.id.layout_shopping_product_info).apply {
            setVerticalPercent(PRODUCT_INFO_PERCENT_PORTRAIT)
            setHorizontalBias(PRODUCT_INFO_HORIZONTAL_BIAS_PORTRAIT)
        }
    }

    /**
     * Only the two listed flags set a drawable from their resId; for every other flag the view's
     * current image is left untouched.
     */
    private fun ImageView.setFlagImage(productFlag: ShoppingSolreRaProductFlag) {
        when (productFlag) {
            ShoppingSolreRaProductFlag.OUT_OF_STOCK_SOON,
            ShoppingSolreRaProductFlag.TODAY_DISPATCH -> {
                setImageResource(productFlag.resId)
            }

            else -> {}
        }
    }

    /**
     * Replaces all four listeners on each bind so every closure captures the current model.
     * Clickable child views take their own taps, so the row-level cart handler runs only for taps
     * outside the image, info block and detail icon.
     */
    private fun bindClickListeners(
        itemView: View,
        shoppingProductViewModel: ShortClipViewModel,
        model: ShoppingLiveViewerShortClipProductResult,
        onClickDetail: ((ShoppingLiveViewerShortClipProductResult) -> Unit)?
    ) {
        itemView.setOnDebouncedClickListener {
            shoppingProductViewModel.onProductCartClicked(model)
        }
        itemView.requireViewById<ImageView>(R.id.iv_image).setOnDebouncedClickListener {
            handleImageClick(model, shoppingProductViewModel)
        }
        itemView.requireViewById<ConstraintLayout>(R.id.layout_shopping_product_info).setOnDebouncedClickListener {
            handleTextClick(model, shoppingProductViewModel)
        }
        itemView.requireViewById<ImageView>(R.id.iv_detail).setOnDebouncedClickListener {
            // With no detail callback, tapping the detail icon does nothing.
            onClickDetail?.invoke(model)
        }
    }

    /**
     * Logs the text-tap event before forwarding the purchase action to the view model.
     */
    private fun handleTextClick(
        model: ShoppingLiveViewerShortClipProductResult,
        shoppingProductViewModel: ShortClipViewModel
    ) {
        AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_TXT)
        shoppingProductViewModel.onProductBuyClicked(model)
    }

    /**
     * Logs the image-tap event before forwarding the representative-product action.
     */
    private fun handleImageClick(
        model: ShoppingLiveViewerShortClipProductResult,
        shoppingProductViewModel: ShortClipViewModel
    ) {
        AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_IMG)
        shoppingProductViewModel.onRepresentProductClicked(model)
    }

    /**
     * Builds one newline-separated description for the whole row and marks the row as a button. It
     * depends on bindProductInfo and bindViewVisibility having already run, because it reads back
     * their text and visibility.
     */
    private fun bindAccessibilityDescription(
        itemView: View,
        model: ShoppingLiveViewerShortClipProductResult,
        shoppingProductViewModel: ShortClipViewModel
    ) {
        val hasLiveDiscount = model.isOnLiveDiscount
        val productFlag = shoppingProductViewModel.getProductFlag(model)

        // The info layout is announced through the item's own description
        itemView.requireViewById<ConstraintLayout>(R.id.layout_shopping_product_info).importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // The flag description is set only for a real flag, which matches the flag line being
        // appended below only in that case.
        if (productFlag != ShoppingSolreRaProductFlag.NONE) {
            itemView.requireViewById<ImageView>(R.id.iv_product_flag).contentDescription =
                getHolderString(productFlag.contentDescription)
        }

        itemView.requireViewById<ImageView>(R.id.iv_naver_pay).contentDescription =
            getHolderString(R.string.accessibility_naver_pay)

        itemView.requireViewById<ImageView>(R.id.iv_represent_product_discount_mark).contentDescription =
            getHolderString(R.string.accessibility_live_discount_mark)

        // Order read aloud: flag, live-discount mark, name, discount, price, then pay badge. For
        // example, with no flag, no live discount, a hidden discount and a visible pay badge, the
        // result is "name\n\nprice\npay\n", where the empty line comes from the blank discount
        // description.
        val allLabelDescription = buildString {
            if (productFlag != ShoppingSolreRaProductFlag.NONE) {
                append(itemView.requireViewById<ImageView>(R.id.iv_product_flag).contentDescription)
                append("\n")
            }
            if (hasLiveDiscount) {
                append(itemView.requireViewById<ImageView>(R.id.iv_represent_product_discount_mark).contentDescription)
                append("\n")
            }

            // Uses the visibility set from isValidDiscountRate: a visible discount gets a
            // formatted description, and a hidden one gets an empty string, so stale text from a
            // previous model is not spoken.
            itemView.requireViewById<TextView>(R.id.tv_discount_percent).apply {
                contentDescription = if (visibility == View.VISIBLE) {
                    ResourceUtil.getFormattedString(R.string.accessibility_discount_percent_format, text)
                } else {
                    ""
                }
            }
            val productName = itemView.requireViewById<TextView>(R.id.tv_product_name).text
            val productDiscountPercent =
                itemView.requireViewById<TextView>(R.id.tv_discount_percent).contentDescription
            val productPrice = itemView.requireViewById<TextView>(R.id.tv_price).text
            append(productName)
            append("\n")
            // Falls back to an empty string if the description is null, so the separator line is
            // still written.
            append(productDiscountPercent ?: "")
            append("\n")
            append(productPrice)
            append("\n")

            // Checks real view visibility, which bindViewVisibility set from naverPayVisibility,
            // instead of reading the model again.
            if (itemView.requireViewById<ImageView>(R.id.iv_naver_pay).visibility == View.VISIBLE) {
                append(itemView.requireViewById<ImageView>(R.id.iv_naver_pay).contentDescription)
                append("\n")
            }
        }

        // The combined text replaces the row's description, and the role call adds a button role
        // with the product-item click hint.
        with(itemView) {
            contentDescription = allLabelDescription
            setAccessibilityRole(
                types = AccessibilityRole.BUTTON,
                clickHintRes = R.string.accessibility_product_item,
            )
        }
    }

    /**
     * Shared check that treats only NONE as "no flag".
     */
    private fun ShoppingSolreRaProductFlag.isNotNone() =
        this != ShoppingSolreRaProductFlag.NONE

    fun bind(
        model: ShoppingLiveViewerShortClipProductResult?,
        shoppingProductViewModel: ShortClipViewModel,
        onClickDetail: ((ShoppingLiveViewerShortClipProductResult) -> Unit)? = null
    ) {
        // A null model returns at once, so the row keeps whatever a previous bind put on screen,
        // including its listeners.
        if (model == null) return
        with(itemView) {
            bindProductInfo(this, model, shoppingProductViewModel)
            bindViewVisibility(this, model, shoppingProductViewModel)
            bindClickListeners(this, shoppingProductViewModel, model, onClickDetail)
            bindAccessibilityDescription(this, model, shoppingProductViewModel)
        }
    }
}
