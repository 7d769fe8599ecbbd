/*
 * Connects the product detail layout to ProductDetailViewModel. User actions from the three lists
 * and the cart, gift and purchase buttons go to view-model methods. The view model's LiveData
 * streams come back through observers registered in init with the view lifecycle owner, and each
 * one drives one public method here. Every view is looked up by id on root with requireViewById,
 * so a missing id throws instead of failing quietly.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ConstraintEditBinding
import app.binding2.ConstraintInputBinding
import app.binding2.GroupListBinding
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductApiErrorInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getTotalPriceByItemType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getTvDeliveryFeeValueText

/**
 * The product detail sheet's views (layout shopping_live_product_detail) on [viewModel]'s state: the option groups
 * and supplements, the chosen rows with their quantities, the delivery, the total and the purchase buttons.
 */
class ShoppingSolreRaProductDetailViewController(
    private val root: View,
    owner: LifecycleOwner,
    private val viewModel: ProductDetailViewModel,
    private val onLinkClicked: (String?) -> Unit,
) {
    /**
     * The main option groups and the supplements share one adapter class but call different
     * view-model methods. Here an item tap selects an option and a title tap passes its Int to
     * updateSelectedOptionNames. In the supplements, those go to onOptionClicked and
     * setOptionGroupIndex.
     */
    private val optionGroupAdapter = GroupAdapter({ viewModel.selectOption(it) }, { viewModel.updateSelectedOptionNames(it) })
    private val supplementAdapter = GroupAdapter({ viewModel.onOptionClicked(it) }, { viewModel.setOptionGroupIndex(it) })
    private val completeAdapter = CompleteAdapter()

    /** The purchase row and its cart/gift group, which [CartGiftLayoutRunnable] places. */
    val binding = Binding(root)

    /**
     * Resolves the purchase layout when the controller is built, so it throws at once if that id
     * is missing from root.
     */
    class Binding(root: View) {
        val layoutPurchase = LayoutPurchase(root.requireViewById(R.id.product_detail_purchase_layout))
    }

    class LayoutPurchase(val root: View) {
        val layoutCartGift: View = root.requireViewById(R.id.product_detail_cart_gift)
    }

    /**
     * Property initializers run before this block, so the adapters already exist when they are
     * attached. They must be attached before the observers start, because an observer can submit a
     * list as soon as the owner is active.
     */
    init {
        list(R.id.product_detail_option_groups).adapter = optionGroupAdapter
        list(R.id.product_detail_supplements).adapter = supplementAdapter
        list(R.id.product_detail_complete_options).adapter = completeAdapter
        root.requireViewById<View>(R.id.product_detail_cart).setOnClickListener { viewModel.cartIfValid() }
        root.requireViewById<View>(R.id.product_detail_gift).setOnClickListener { viewModel.giftIfValid() }
        root.requireViewById<View>(R.id.product_detail_purchase).setOnClickListener { viewModel.purchaseIfValid() }
        with(viewModel) {
            // Every stream is handed a reference object built on this controller. The ones
            // registered with bind skip null values, while the two using plain observe also
            // receive nulls.
            getProductOptionGroupInfoList().bind(owner, BindOptionGroupReference(this@ShoppingSolreRaProductDetailViewController))
            getProductDetailSupplementOptionGroupInfoList().observe(owner, BindSupplementOptionGroupReference(this@ShoppingSolreRaProductDetailViewController))
            getProductOptionCompleteInfoList().bind(owner, BindOptionCompleteReference(this@ShoppingSolreRaProductDetailViewController))
            getProductDeliveryDisplayList().observe(owner, BindProductDeliveryReference(this@ShoppingSolreRaProductDetailViewController))
            getShowLayoutPurchase().bind(owner, SetVisibilityPurchaseCartGiftReference(this@ShoppingSolreRaProductDetailViewController))
            getEnableLayoutPurchase().bind(owner, EnableLayoutPurchaseReference(this@ShoppingSolreRaProductDetailViewController))
            getShowOutOfStock().bind(owner, OnChangeOutOfStockReference(this@ShoppingSolreRaProductDetailViewController))
            getShowCartButton().bind(owner, ShowCartButtonReference(this@ShoppingSolreRaProductDetailViewController))
            getShowGiftButton().bind(owner, ShowGiftButtonReference(this@ShoppingSolreRaProductDetailViewController))
            getShowPurchaseButton().bind(owner, ShowPurchaseButtonReference(this@ShoppingSolreRaProductDetailViewController))
            getShowLayoutCartGift().bind(owner, ShowLayoutCartGiftReference(this@ShoppingSolreRaProductDetailViewController))
            getShowCartGiftDivider().bind(owner, ShowCartGiftDividerReference(this@ShoppingSolreRaProductDetailViewController))
            getCartAndGiftPadding().bind(owner, SetCartGiftPaddingReference(this@ShoppingSolreRaProductDetailViewController))
            getOpenWebModal().bind(owner, OpenWebModalReference(this@ShoppingSolreRaProductDetailViewController))
            getShowSnackBar().bind(owner, ShowSnackBarReference(this@ShoppingSolreRaProductDetailViewController))
            getShowLoading().bind(owner, ShowLoadingReference(this@ShoppingSolreRaProductDetailViewController))
            getShowErrorLayout().bind(owner, ShowErrorLayoutReference(this@ShoppingSolreRaProductDetailViewController))
            getIsShowKeyboard().bind(owner, IsShowKeyboardReference(this@ShoppingSolreRaProductDetailViewController))
        }
    }

    /**
     * Drops null emissions, so the view keeps the last non-null state instead of being reset.
     */
    private fun <T> LiveData<T?>.bind(owner: LifecycleOwner, action: (T) -> Unit) = observe(owner) { it?.let(action) }

    /**
     * Sets a vertical LinearLayoutManager on the list. This is called once per list in init, and a
     * list has no layout without it.
     */
    private fun list(id: Int) = root.requireViewById<RecyclerView>(id).apply { layoutManager = LinearLayoutManager(root.context) }

    /**
     * Hidden views use GONE rather than INVISIBLE, so they free their space in the layout.
     */
    private fun show(id: Int, isShow: Boolean) {
        root.requireViewById<View>(id).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun bindOptionGroup(list: List<ShoppingLiveProductDetailDisplayOptionGroupInfo>) = optionGroupAdapter.submitList(list)

    /**
     * A null list clears the supplements, since ListAdapter treats submitList(null) as empty.
     */
    fun bindSupplementOptionGroup(list: List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?) = supplementAdapter.submitList(list)

    fun bindOptionComplete(list: List<ShoppingLiveProductOptionCompleteInfo>) {
        completeAdapter.submitList(list)
        // Adds up each row's price by its item type. For rows of 12000 and 3000, the total is
        // 15000, which "%,d" formats as "15,000" in an English locale. That text is put into
        // price_format and then into the total string.
        val total = list.sumOf { it.getTotalPriceByItemType() }
        root.requireViewById<TextView>(R.id.product_detail_total).text =
            root.context.getString(R.string.shopping_live_product_total, root.context.getString(R.string.price_format, String.format("%,d", total)))
    }

    fun bindProductDelivery(list: List<ProductDeliveryDisplayItem>) {
        // Only the first delivery item is read. An empty list or missing delivery info leaves the
        // text empty.
        root.requireViewById<TextView>(R.id.product_detail_delivery).text = list.firstOrNull()?.deliveryInfo?.getTvDeliveryFeeValueText().orEmpty()
    }

    fun setVisibilityPurchaseCartGift(isShow: Boolean) = show(R.id.product_detail_purchase_layout, isShow)

    fun enableLayoutPurchase(isEnable: Boolean) {
        // A disabled state is only dimmed to 0.4 alpha. The click listener stays, so a tap still
        // reaches purchaseIfValid.
        root.requireViewById<View>(R.id.product_detail_purchase).alpha = if (isEnable) 1f else 0.4f
    }

    fun onChangeOutOfStock(isOutOfStock: Boolean) = show(R.id.product_detail_out_of_stock, isOutOfStock)

    fun showCartButton(isShow: Boolean) = show(R.id.product_detail_cart, isShow)

    fun showGiftButton(isShow: Boolean) = show(R.id.product_detail_gift, isShow)

    fun showPurchaseButton(isShow: Boolean) = show(R.id.product_detail_purchase, isShow)

    fun showLayoutCartGift(isShow: Boolean) = show(R.id.product_detail_cart_gift, isShow)

    fun showCartGiftDivider(isShow: Boolean) = show(R.id.product_detail_cart_gift_divider, isShow)

    fun setPaddingTvCartLeftAndTvGiftRight(padding: Int) {
        // Applies the padding to the cart's left side and the gift's right side and keeps their
        // other sides as they were.
        root.requireViewById<View>(R.id.product_detail_cart).let { it.setPadding(padding, it.paddingTop, it.paddingRight, it.paddingBottom) }
        root.requireViewById<View>(R.id.product_detail_gift).let { it.setPadding(it.paddingLeft, it.paddingTop, padding, it.paddingBottom) }
    }

    /**
     * Forwards the URL to the callback the fragment passed in.
     */
    fun openWebModal(url: String) = onLinkClicked(url)

    fun showSnackBar(info: ShoppingSolreRaSnackBarInfo) = ShoppingSolreRaSnackBarInfo.showSnackBar(info, root)

    fun showLoading(isShow: Boolean) = show(R.id.product_detail_loading, isShow)

    fun showErrorLayout(info: ShoppingLiveProductApiErrorInfo) {
        // Visibility follows isShow, but the text and retry listener are set in both cases. A null
        // retryAction makes the tap do nothing.
        show(R.id.product_detail_error, info.isShow)
        root.requireViewById<TextView>(R.id.product_detail_error).apply {
            // A null type puts an empty name into the retry string.
            text = root.context.getString(R.string.shopping_live_product_retry, info.type?.name.orEmpty())
            setOnClickListener { info.retryAction?.invoke() }
        }
    }

    fun isShowKeyboard(isShow: Boolean) {
        // Only the hide case acts here, by clearing focus from the focused view under root. A show
        // value changes nothing.
        if (!isShow) root.clearFocus()
    }

    /**
     * A nested class with no link to the controller, so it works only through the two lambdas it
     * is given.
     */
    private class GroupAdapter(
        private val onItemClick: (com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit,
        private val onTitleClick: (Int) -> Unit,
    ) : ListAdapter<ShoppingLiveProductDetailDisplayOptionGroupInfo, OptionGroupViewHolder>(diffUtilProductDisplayOptionGroup) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OptionGroupViewHolder(GroupListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: OptionGroupViewHolder, position: Int) = holder.bind(getItem(position), onItemClick, onTitleClick)
    }

    /**
     * An inner class, so its bind lambdas can reach the controller's viewModel.
     */
    private inner class CompleteAdapter :
        ListAdapter<ShoppingLiveProductOptionCompleteInfo, BaseOptionViewHolder>(diffUtilProductDisplayOptionComplete) {
        /**
         * SINGLE items get view type 1, the quantity row, and every other item type gets 0, the
         * option row. onCreateViewHolder must use the same two numbers.
         */
        override fun getItemViewType(position: Int) = if (getItem(position).itemType == ShoppingLiveProductItemType.SINGLE) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOptionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 1) ProductOptionQuantityViewHolder(ConstraintInputBinding.inflateAttached(inflater, parent, false))
            else CompleteOptionViewHolder(ConstraintEditBinding.inflateAttached(inflater, parent, false))
        }

        /**
         * Removal and quantity changes both go to the view model by the row's option id list. The
         * new lists then come back through the complete-info observer.
         */
        override fun onBindViewHolder(holder: BaseOptionViewHolder, position: Int) =
            holder.bind(getItem(position), { viewModel.removeCompleteOptions(it) }, { ids, quantity -> viewModel.updateQuantity(ids, quantity) })
    }
}
