package com.navercorp.android.selective.livecommerceviewer.ui.product

import android.content.res.Configuration
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.common.model.tag.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.Event
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaProductInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.ace.ShoppingLiveViewerAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.AceLogger
import com.navercorp.android.selective.livecommerceviewer.ui.bottom.ProductFlag

/**
 * The live's products for the modal sheet's list (and the AR live's): the live page hands on each
 * live info's products; a row's tap opens the product's page, its AR icon the AR live.
 */
class ShoppingSolreRaProductViewModel : ViewModel() {
    private var requestInfo: ShoppingSolreRaRequestInfo? = null

    var productList: List<ShoppingSolreRaProductInfo> = emptyList()
        private set

    private var isArTipVisible = false
    private var isArTipShown = false

    private val _productListChanged = MutableLiveData<Unit>()
    private val _arTipHideEvent = MutableLiveData<Event<Unit>>()
    private val _alignTipEvent = MutableLiveData<Event<Int>>()
    private val _openArLive = MutableLiveData<Event<ShoppingSolreRaProductInfo>>()
    private val _openUrl = MutableLiveData<Event<String>>()

    /** A product the AR live opens on. */
    val openArLive: LiveData<Event<ShoppingSolreRaProductInfo>> get() = _openArLive

    /** A page the sheet opens (a product's, a link's). */
    val openUrl: LiveData<Event<String>> get() = _openUrl

    fun init(viewerRequestInfo: ShoppingSolreRaRequestInfo) {
        requestInfo = viewerRequestInfo
    }

    /** The live info's products (as the viewer's API answers them). */
    fun setProducts(products: List<Any>) {
        val gson = Gson()
        productList = products.map { ShoppingSolreRaProductInfo(gson.fromJson(gson.toJsonTree(it), ShoppingLiveProductResult::class.java)) }
        _productListChanged.value = Unit
    }

    fun productListChanged(): LiveData<Unit> = _productListChanged

    fun arTipHideEvent(): LiveData<Event<Unit>> = _arTipHideEvent

    fun alignTipEvent(): LiveData<Event<Int>> = _alignTipEvent

    fun viewerState(): ShoppingSolreRaRequestInfo = requireNotNull(requestInfo)

    fun getProductFlag(product: ShoppingLiveProductResult): ProductFlag = when {
        product.isTodayDispatch() -> ProductFlag.TODAY_DISPATCH
        shouldShowOutOfStockSoon(product.isOutOfStockSoon()) -> ProductFlag.OUT_OF_STOCK_SOON
        else -> ProductFlag.NONE
    }

    fun shouldShowOutOfStockSoon(isOutOfStockSoon: Boolean): Boolean = isOutOfStockSoon

    /** The AR icon shows on a product with AR while the service app allows the AR live. */
    fun isArAvailable(info: ShoppingSolreRaProductInfo): Boolean = ShoppingSolreRaSdkUiConfigsManager.isArEnable && info.isArLiveProduct()

    /** The AR tip points at the first row with the AR icon, once. */
    fun isArLiveTipEnabled(): Boolean = !isArTipShown && productList.any { isArAvailable(it) }

    fun isInfoExposed(info: ShoppingSolreRaProductInfo): Boolean = isArAvailable(info)

    fun setArTipVisible(visible: Boolean) {
        isArTipVisible = visible
        if (visible) isArTipShown = true
    }

    fun isTipScrollable(): Boolean = isArTipVisible

    fun isCompact(): Boolean = Resources.getSystem().configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    fun selectProduct(product: ShoppingLiveProductResult) {
        openLinkUrl(product.getProductLink(viewerState()))
    }

    fun logInfoClick(info: ShoppingSolreRaProductInfo) {
        AceLogger.sendEvent(if (info.product.isPlace()) ShoppingLiveViewerAceEventSet.LIVE_PMAIN_ITEM else ShoppingLiveViewerAceEventSet.LIVE_MAIN_ITEM)
        selectProduct(info.product)
    }

    fun logResultClick(product: ShoppingLiveProductResult) {
        AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_LIST)
        selectProduct(product)
    }

    /** The AR icon: the AR live on the product, where it may open. */
    fun onInfoItemClick(info: ShoppingSolreRaProductInfo) {
        if (!isArAvailable(info)) return
        setArTipVisible(false)
        _arTipHideEvent.value = Event(Unit)
        _openArLive.value = Event(info)
    }

    fun openLinkUrl(url: String?) {
        if (!url.isNullOrEmpty()) _openUrl.value = Event(url)
    }
}
