/*
 * Inflates and fills one product row of a live-commerce product list. bind takes a product info
 * and a product view model, writes the image, name, price and discount text, wires the click
 * handlers, toggles the marks and icons, and last composes a single spoken description for the
 * whole row. Visibility comes from one of two binders, chosen by whether the SDK runs as an
 * external viewer; the external one adds config checks that can hide more marks. The row's
 * exposure flags are kept in the item view's tag so callers can read them back through the two
 * public properties. Image and text taps fire analytics events before reaching the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.solrera.constants.AppResources.ErrorCodes
import app.solrera.constants.AppResources.LayoutIds
import app.solrera.constants.AppResources.ViewIds
import com.navercorp.android.selective.livecommerceviewer.common.model.tag.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.styleSpan
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.getHolderString
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setHorizontalBias
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setOnDebouncedClickListener
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setPercent
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.common.tools.glide.loadImage
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.AccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.setAccessibilityRole
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaProductInfo
import com.navercorp.android.selective.livecommerceviewer.model.ace.ShoppingLiveViewerAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.AceLogger
import com.navercorp.android.selective.livecommerceviewer.ui.bottom.ProductFlag

/**
 * The row view is inflated with attachToRoot false, since RecyclerView attaches item views itself;
 * the parent is still passed so the layout's params are resolved against it.
 */
class ProductViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        LayoutIds.product_item,
        parent,
        false
    )
) {

    /**
     * Reads the texts and visibilities that the other binders have already set on screen, rather
     * than the model, so it must run last; it labels the individual icons, then joins the visible
     * parts into one description for the whole row.
     */
    private fun bindAccessibility(
        view: View,
        info: ShoppingSolreRaProductInfo,
        model: ShoppingSolreRaProductViewModel,
    ) {
        view.run {
            val isDiscount = info.product.isOnLiveDiscount()
            val productFlag = model.getProductFlag(info.product)
            // The info container itself is marked not important for accessibility, so it is not
            // reported as its own element.
            requireViewById<ConstraintLayout>(ViewIds.layout_shopping_product_info).importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO

            // 품절임박, 오늘도착
            if (productFlag != ProductFlag.NONE) {
                requireViewById<ImageView>(ViewIds.iv_product_flag).contentDescription =
                    this@ProductViewHolder.getHolderString(productFlag.contentDescription)
            }

            // NPAY 전용
            requireViewById<ImageView>(ViewIds.iv_naver_pay).apply {
                contentDescription =
                    this@ProductViewHolder.getHolderString(ErrorCodes.naver_pay_description)
            }

            // AR 버튼
            requireViewById<ImageView>(ViewIds.iv_ar).apply {
                contentDescription = this@ProductViewHolder.getHolderString(ErrorCodes.ar_description)
                setAccessibilityRole(
                    AccessibilityRole.BUTTON,
                    ErrorCodes.ar_description
                )
            }

            // 라이브 할인상품
            requireViewById<ImageView>(ViewIds.iv_represent_product_discount_mark).apply {
                contentDescription =
                    this@ProductViewHolder.getHolderString(ErrorCodes.live_discount_description)
            }

            // Pieces are joined with newlines in a fixed order: flag, discount mark, name,
            // discount percent, price, then the pay mark. Example: a flag and a live discount,
            // name "Bag", percent text visible, price "9,900" and pay mark hidden give the flag
            // label, the mark label, "Bag", the formatted percent and "9,900", each followed by a
            // newline.
            var optionVal = ""

            // The flag label set just above is read back here, so it only contributes when a flag
            // exists.
            if (productFlag != ProductFlag.NONE) {
                optionVal += requireViewById<ImageView>(ViewIds.iv_product_flag).contentDescription.toString() + "\n"
            }

            if (isDiscount) {
                optionVal += requireViewById<ImageView>(ViewIds.iv_represent_product_discount_mark).contentDescription.toString() + "\n"
            }

            val discountEle = requireViewById<TextView>(ViewIds.tv_discount_percent)
            // A hidden percent view yields an empty string, which still leaves an empty line
            // between name and price in the joined text.
            val block2Val = if (discountEle.visibility == View.VISIBLE) {
                ResourceUtil.getFormattedString(
                    ErrorCodes.discount_percent_description_format,
                    discountEle.text
                )
            } else {
                ""
            }

            // Written back onto the percent view so the same text is read when that view is
            // focused, and is picked up again below.
            discountEle.contentDescription = block2Val

            val block1Val =
                requireViewById<TextView>(ViewIds.tv_product_name).text.toString()
            val block3Val = requireViewById<TextView>(ViewIds.tv_price).text.toString()
            // A view's contentDescription can be null, so it falls back to an empty string.
            val discountVal = requireViewById<TextView>(ViewIds.tv_discount_percent).contentDescription ?: ""

            optionVal += "$block1Val\n$discountVal\n" + block3Val + "\n"

            // NPAY
            if (requireViewById<ImageView>(ViewIds.iv_naver_pay).visibility == View.VISIBLE) {
                // The pay mark is included only while visible, so in the external viewer with
                // product exposure on it is left out.
                optionVal += requireViewById<ImageView>(ViewIds.iv_naver_pay).contentDescription.toString() + "\n"
            }

            this.contentDescription = optionVal

            // Announces the row as a button, passing the product item description resource as the
            // role's label argument.
            setAccessibilityRole(AccessibilityRole.BUTTON, ErrorCodes.product_item_description)
        }
    }

    /**
     * Stores the replay exposure flags in the item view's tag, then fills the image, name, price
     * and discount text from info.product.
     */
    private fun bindTextContent(
        view: View,
        info: ShoppingSolreRaProductInfo,
        model: ShoppingSolreRaProductViewModel,
    ) {
        val item = info.product

        // The tag is overwritten on every bind, so a recycled holder does not report a previous
        // product's flags; a null firstReplayExposedIndexProduct counts as false.
        itemView.tag = ProductViewTag(
            isFirstReplayExposed = info.firstReplayExposedIndexProduct == true,
            isReplayExposed = model.isInfoExposed(info)
        )

        view.run {
            // 상품 이미지
            requireViewById<ImageView>(ViewIds.iv_image).loadImage(item.getResizedProductImageUrl(), 4)

            // 상품명
            requireViewById<TextView>(ViewIds.tv_product_name).text = item.name

            // 상품 가격
            requireViewById<TextView>(ViewIds.tv_price).setPriceText(item.getSuitablePrice())

            // 할인율
            requireViewById<TextView>(ViewIds.tv_discount_percent).text =
                item.getDiscountPercentText()
        }
    }

    /**
     * Each tap target gets its own debounced listener: the row selects the product, the image and
     * the info area log and then report to the model, the AR icon hands the info to the model, and
     * the detail icon calls the optional callback.
     */
    private fun bindClickListeners(
        view: View,
        model: ShoppingSolreRaProductViewModel,
        info: ShoppingSolreRaProductInfo,
        onClickDetail: ((ShoppingLiveProductResult) -> Unit)?,
    ) {
        val item = info.product

        view.setOnDebouncedClickListener {
            model.selectProduct(item)
        }

        view.run {
            requireViewById<ImageView>(ViewIds.iv_image).apply {
                setOnDebouncedClickListener {
                    handleInfoClick(info, model)
                }
            }

            requireViewById<ConstraintLayout>(ViewIds.layout_shopping_product_info).apply {
                setOnDebouncedClickListener {
                    handleResultClick(item, model)
                }
            }

            requireViewById<ImageView>(ViewIds.iv_ar).apply {
                setOnDebouncedClickListener {
                    model.onInfoItemClick(info)
                }
            }

            requireViewById<ImageView>(ViewIds.iv_detail).apply {
                setOnDebouncedClickListener {
                    // When no onClickDetail was given, this tap does nothing.
                    onClickDetail?.invoke(item)
                }
            }
        }
    }

    /**
     * Shows each mark when its product condition holds, such as the shadow for a closed product,
     * the play icon when a replay exposure time exists and the percent for a valid rate, then
     * sizes the info area by layout mode.
     */
    private fun bindVisibility(
        view: View,
        info: ShoppingSolreRaProductInfo,
        model: ShoppingSolreRaProductViewModel,
    ) {
        view.run {
            val product = info.product

            requireViewById<ImageView>(ViewIds.iv_shadow).apply {
                setVisible(product.isProductStatusClose())
            }

            requireViewById<ImageView>(ViewIds.iv_item_play).apply {
                setVisible(info.hasReplayExposedIndexTimeSec())
            }

            requireViewById<ImageView>(ViewIds.iv_naver_pay).apply {
                setVisible(product.getNaverPayVisibility())
            }

            requireViewById<TextView>(ViewIds.tv_discount_percent).apply {
                setVisible(product.isValidDiscountRate())
            }

            requireViewById<ImageView>(ViewIds.iv_represent_product_discount_mark).apply {
                setVisible(product.isOnLiveDiscount())
            }

            itemView.requireViewById<ImageView>(ViewIds.iv_product_flag).apply {
                bindProductFlag(model.getProductFlag(product))
            }

            requireViewById<ImageView>(ViewIds.iv_ar).apply {
                setVisible(model.isArAvailable(info))
            }

            requireViewById<ImageView>(ViewIds.iv_detail).apply {
                setVisible(info.product.isShoppingLivePurchaseView())
            }

            requireViewById<ConstraintLayout>(ViewIds.layout_shopping_product_info).apply {
                // Compact mode uses bias 0.3241 with percent 0.0; otherwise bias 1.0 with percent
                // 0.5.
                if (model.isCompact()) {
                    setHorizontalBias(PRODUCT_INFO_HORIZONTAL_BIAS_PORTRAIT)
                    setPercent(PRODUCT_INFO_PERCENT_PORTRAIT)
                } else {
                    setHorizontalBias(PRODUCT_INFO_HORIZONTAL_BIAS_LANDSCAPE)
                    setPercent(PRODUCT_INFO_PERCENT_LANDSCAPE)
                }
            }
        }
    }

    /**
     * Same checks as bindVisibility, with two extra gates: the AR icon also needs the SDK UI
     * config to enable AR, and the pay mark and live discount mark are hidden whenever external
     * product exposure is on.
     */
    private fun bindExternalVisibility(
        view: View,
        info: ShoppingSolreRaProductInfo,
        model: ShoppingSolreRaProductViewModel,
    ) {
        val product = info.product

        view.run {
            requireViewById<ImageView>(ViewIds.iv_shadow).apply {
                setVisible(product.isProductStatusClose())
            }

            requireViewById<ImageView>(ViewIds.iv_item_play).apply {
                setVisible(info.hasReplayExposedIndexTimeSec())
            }

            requireViewById<TextView>(ViewIds.tv_discount_percent).apply {
                setVisible(product.isValidDiscountRate())
            }

            itemView.requireViewById<ImageView>(ViewIds.iv_product_flag).apply {
                bindProductFlag(model.getProductFlag(product))
            }

            requireViewById<ImageView>(ViewIds.iv_ar).apply {
                setVisible(ShoppingSolreRaSdkUiConfigsManager.isArEnable && model.isArAvailable(info))
            }

            requireViewById<ImageView>(ViewIds.iv_detail).apply {
                setVisible(info.product.isShoppingLivePurchaseView())
            }

            requireViewById<ConstraintLayout>(ViewIds.layout_shopping_product_info).apply {
                if (model.isCompact()) {
                    setHorizontalBias(PRODUCT_INFO_HORIZONTAL_BIAS_PORTRAIT)
                    setPercent(PRODUCT_INFO_PERCENT_PORTRAIT)
                } else {
                    setHorizontalBias(PRODUCT_INFO_HORIZONTAL_BIAS_LANDSCAPE)
                    setPercent(PRODUCT_INFO_PERCENT_LANDSCAPE)
                }
            }

            val isExternalProductExpose = ShoppingSolreRaSdkConfigsManager.isSolutionExternalProductExpose()

            requireViewById<ImageView>(ViewIds.iv_naver_pay).apply {
                // Example: a product whose pay visibility is true stays hidden if
                // isSolutionExternalProductExpose returns true, and shows only when it returns
                // false.
                setVisible(product.getNaverPayVisibility() && isExternalProductExpose.not())
            }

            requireViewById<ImageView>(ViewIds.iv_represent_product_discount_mark).apply {
                setVisible(product.isOnLiveDiscount() && isExternalProductExpose.not())
            }
        }
    }

    /**
     * Analytics events are sent before the view model records the click, both derived from the
     * same product and its flag.
     */
    private fun handleResultClick(
        result: ShoppingLiveProductResult,
        model: ShoppingSolreRaProductViewModel,
    ) {
        logTextClickEvents(result, model.getProductFlag(result))
        model.logResultClick(result)
    }

    private fun handleInfoClick(
        info: ShoppingSolreRaProductInfo,
        model: ShoppingSolreRaProductViewModel,
    ) {
        logImageClickEvents(info.product, model.getProductFlag(info.product))
        model.logInfoClick(info)
    }

    /**
     * Sends up to three events: a discount event when the product is on live discount, at most one
     * flag event, and exactly one image event chosen by whether the product is a place.
     */
    private fun logImageClickEvents(result: ShoppingLiveProductResult, productFlag: ProductFlag) {
        if (result.isOnLiveDiscount()) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_DISCOUNT)
        }
        // The flag checks are exclusive; any other flag, including NONE, sends no flag event.
        if (productFlag == ProductFlag.OUT_OF_STOCK_SOON) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ALL_SOLD_OUT)
        } else if (productFlag == ProductFlag.TODAY_DISPATCH) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_TODAY)
        }
        if (result.isPlace()) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_PMAIN_IMG)
        } else {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_IMG)
        }
    }

    /**
     * Same as logImageClickEvents except for the final event, which is the text variant for a
     * place or an ordinary item.
     */
    private fun logTextClickEvents(result: ShoppingLiveProductResult, productFlag: ProductFlag) {
        if (result.isOnLiveDiscount()) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_DISCOUNT)
        }
        if (productFlag == ProductFlag.OUT_OF_STOCK_SOON) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ALL_SOLD_OUT)
        } else if (productFlag == ProductFlag.TODAY_DISPATCH) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_TODAY)
        }
        if (result.isPlace()) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_PITEM_TXT)
        } else {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_TXT)
        }
    }

    /**
     * Styles the whole string only when it equals one of the two special price resource strings;
     * any other price, such as a numeric amount, is set unchanged.
     */
    private fun TextView.setPriceText(price: String) {
        val priceText = if (price == ResourceUtil.getStringRes(ErrorCodes.special_price_text) ||
            price == ResourceUtil.getStringRes(ErrorCodes.special_price_text_alternate)
        ) {
            price.styleSpan(13, 0, price.length)
        } else {
            price
        }

        this.text = priceText
    }

    /**
     * Both properties read back the tag written by bindTextContent; before the first bind, or if
     * the tag holds another type, they return false.
     */
    val isFirstReplayExposed: Boolean
        get() = (itemView.tag as? ProductViewTag)?.isFirstReplayExposed == true

    val isReplayExposed: Boolean
        get() = (itemView.tag as? ProductViewTag)?.isReplayExposed == true

    /**
     * Binding order: text first, then click listeners, then one of the two visibility binders, and
     * accessibility last.
     */
    fun bind(
        info: ShoppingSolreRaProductInfo?,
        shoppingProductViewModel: ShoppingSolreRaProductViewModel,
        onClickDetail: ((ShoppingLiveProductResult) -> Unit)? = null,
    ) {
        // A null info leaves the holder as it was, including its previous tag, listeners and
        // texts.
        if (info == null) return

        // Text and visibility must be bound before accessibility, because bindAccessibility builds
        // the row description from the name, price, discount text and marks already on screen.
        bindTextContent(itemView, info, shoppingProductViewModel)
        bindClickListeners(itemView, shoppingProductViewModel, info, onClickDetail)

        // In the external viewer bindExternalVisibility replaces bindVisibility; only one of the
        // two runs per bind.
        if (ShoppingSolreRaSdkConfigsManager.isExternalViewer()) {
            bindExternalVisibility(itemView, info, shoppingProductViewModel)
        } else {
            bindVisibility(itemView, info, shoppingProductViewModel)
        }
        bindAccessibility(itemView, info, shoppingProductViewModel)
    }

    companion object {
        /**
         * Percent and horizontal bias pairs for the info area, picked by isCompact in both
         * visibility binders.
         */
        private const val PRODUCT_INFO_PERCENT_PORTRAIT = 0.0F
        private const val PRODUCT_INFO_HORIZONTAL_BIAS_PORTRAIT = 0.3241F
        private const val PRODUCT_INFO_PERCENT_LANDSCAPE = 0.5F
        private const val PRODUCT_INFO_HORIZONTAL_BIAS_LANDSCAPE = 1.0F
    }
}
