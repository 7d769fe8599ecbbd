/*
 * Drives the AR live screen from an ArLiveViewEventHandler. Two horizontal lists, one of colours
 * and one of AR-capable products, are filled from plain fields and redrawn with
 * notifyDataSetChanged. Handler LiveData feeds the product name, the colour JSON, the chosen
 * colour, the nickname, the profile image and snack bars into the views and the engine. User taps
 * go back to the handler. The engine's snapshot callback feeds the handler's thumbnail, which this
 * controller then decodes and shows.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.model.arlive.ShoppingLiveArProductSettingResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.EventObserver
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaProductInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.ui.ar.product.ProductViewHolder
import com.navercorp.android.selective.livecommerceviewer.ui.product.ShoppingSolreRaProductViewModel
import standin.ar.ArEngineView

/**
 * The AR live's screen: the AR engine's view in the product's chosen colour, the product, its
 * colours (a tap chooses one), the live's AR products (a tap shows that one), the viewer's nickname
 * (from the viewer's init configuration) and a snapshot button whose picture becomes the profile
 * thumbnail. It follows the [ArLiveViewEventHandler] through the ui.ar adapters.
 */
class ShoppingSolreRaArLiveViewController(
    private val root: View,
    owner: LifecycleOwner,
    private val eventHandler: ArLiveViewEventHandler,
    private val productViewModel: ShoppingSolreRaProductViewModel,
) {
    /**
     * requireViewById throws if the layout has no view with this id, so a wrong layout fails at
     * construction.
     */
    private val engine: ArEngineView = root.requireViewById(R.id.ar_live_engine)
    private var colors: List<ShoppingLiveArProductSettingResult> = emptyList()
    /**
     * -1 means no colour is chosen; it matches no adapter position, so no row draws as selected.
     */
    private var selectedColor = -1

    private val colorAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = colors.size

        // Rows are plain TextViews built in code, so no row layout is inflated.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            minWidth = 96; setPadding(16, 16, 16, 16)
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val setting = colors[position]
            (holder.itemView as TextView).apply {
                text = setting.name
                isSelected = position == selectedColor
                // A bad colour string shows as gray rather than throwing, through parseColor.
                setBackgroundColor(parseColor(setting.color))
                setTextColor(if (isSelected) Color.WHITE else Color.BLACK)
                // The position is read at click time, so a reused row reports where it is now.
                // NO_POSITION (-1) is dropped by the handler's getOrNull.
                setOnClickListener { eventHandler.onColorClick(holder.bindingAdapterPosition) }
            }
        }
    }

    /**
     * Refiltered on every access, so the count and the bind both see the view model's current
     * list, at the cost of a full filter on each call.
     */
    private val arProducts: List<ShoppingSolreRaProductInfo>
        get() = productViewModel.productList.filter { productViewModel.isArAvailable(it) }

    private val productAdapter = object : RecyclerView.Adapter<ProductViewHolder>() {
        override fun getItemCount() = arProducts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(parent)

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            // getOrNull passes null if the list shrank between the count and the bind.
            holder.bind(arProducts.getOrNull(position), eventHandler, productViewModel)
        }
    }

    init {
        root.requireViewById<RecyclerView>(R.id.ar_live_colors).apply {
            layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = colorAdapter
        }
        root.requireViewById<RecyclerView>(R.id.ar_live_products).apply {
            layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = productAdapter
        }
        val setCurrentProduct = SetCurrentArProductViewsAdapter(this)
        val setColorJson = SetColorJsonAdapter(this)
        val setColorChanged = SetColorChangedAdapter(this)
        val showSnackBar = ShowSnackBarAdapter(this)
        eventHandler.currentProduct.observe(owner) { setCurrentProduct(it) }
        eventHandler.colorJson.observe(owner) { setColorJson(it) }
        eventHandler.colorChanged.observe(owner) { setColorChanged(it) }
        eventHandler.snackBar.observe(owner, EventObserver { showSnackBar(it) })
        eventHandler.nickname.observe(owner) { root.requireViewById<TextView>(R.id.ar_live_nickname).text = it }
        eventHandler.profileThumbnail.observe(owner) {
            // The thumbnail string is used as a file path. decodeFile returns null when it cannot
            // decode the file, which clears the image.
            root.requireViewById<ImageView>(R.id.ar_live_profile).setImageBitmap(BitmapFactory.decodeFile(it))
        }
        val onChangeProfileThumbnail = OnChangeProfileThumbnailAdapter(eventHandler)
        engine.setSnapshotListener { onChangeProfileThumbnail(it) }
        // A new delayed action is built for every tap and run at once.
        root.requireViewById<View>(R.id.ar_live_snapshot).setOnClickListener { TakeSnapshotDelayAction(SNAPSHOT_DELAY_MILLIS, this)() }
        // Sent through the handler so the nickname observer sets the text. With no configured
        // nickname, the text is empty.
        OnChangeNicknameAdapter(eventHandler)(ShoppingSolreRaSdkConfigsManager.getUserDataDisplayNickName().orEmpty())
    }

    /**
     * Resets the chosen colour to -1. The handler sets currentProduct before colorChanged, so
     * index 0 from onProductClick survives; the other order would wipe it.
     */
    fun setCurrentArProductViews(info: ShoppingSolreRaProductInfo) {
        root.requireViewById<TextView>(R.id.ar_live_product_name).text = info.product.name
        colors = info.product.arProduct?.settings.orEmpty()
        selectedColor = -1
        colorAdapter.notifyDataSetChanged()
        productAdapter.notifyDataSetChanged()
    }

    fun setColorJson(json: String) {
        engine.setColorJson(json)
    }

    /**
     * For example, ("#FF0000", 2) marks row 2 as selected and tints the engine red.
     */
    fun setColorChanged(result: Pair<ShoppingLiveArProductSettingResult, Int>) {
        selectedColor = result.second
        engine.setColor(parseColor(result.first.color))
        colorAdapter.notifyDataSetChanged()
    }

    fun showSnackBar(info: ShoppingSolreRaSnackBarInfo) {
        ShoppingSolreRaSnackBarInfo.showSnackBar(info, root)
    }

    /**
     * Hands out the engine view itself.
     */
    fun snapshotView(): ArEngineView = engine

    /**
     * Color.parseColor throws on null or unknown strings, and runCatching turns any failure into
     * gray: "#00FF00" gives green, "greenish" gives gray.
     */
    private fun parseColor(color: String?): Int = runCatching { Color.parseColor(color) }.getOrDefault(Color.GRAY)

    companion object {
        /** The snapshot waits a moment after the tap, so the button's press is not in it. */
        private const val SNAPSHOT_DELAY_MILLIS = 300L
    }
}
