/*
 * Drives the bottom product area of a short clip screen. It maps the data store's clip result into
 * a floating banner and a list of representative products. It recomputes bottom-product visibility
 * whenever any of five live sources changes. User clicks become modal web view, login dialog or
 * snackbar requests on the data store. `productList` is shared state, refilled by the
 * `onShortClipResult` callback that this model registers as a listener in `init`; place products
 * need a logged-in user before their link opens.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.Event
import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isFalseOrNull
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewPresets
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.ace.ShoppingLiveViewerAceEventSet
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipBannerResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipProductResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.tools.AceLogger
import com.navercorp.android.selective.livecommerceviewer.tools.ShortClipUrlBuilder
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.ShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.ShortClipHeadsUpListener
import com.navercorp.android.selective.livecommerceviewer.ui.bottom.ProductFlag
import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.PointPositionInfo
import com.navercorp.android.selective.livecommerceviewer.ui.tooltip.TooltipAlignment

class ShortClipViewModel(
    val dataStore: ShortClipDataStore,
) : ViewModel(), ShortClipHeadsUpListener {

    /**
     * Cleared and refilled on every `onShortClipResult` call; `onItemListClicked` reads it to
     * choose which event to send.
     */
    val productList = arrayListOf<ShoppingLiveViewerShortClipProductResult>()

    /**
     * 대표상품 view pager
     */
    private val _showModalPagerProduct = MutableLiveData<Unit>()
    val showModalPagerProduct: LiveData<Unit> get() = _showModalPagerProduct

    /**
     * 대표상품을 비워야하는 경우 대표상품이나 상품배너가 없는 경우
     */
    private val _removeBottomProduct = MutableLiveData<Unit>()
    val removeBottomProduct: LiveData<Unit> get() = _removeBottomProduct

    /**
     * 클립 화면에 플로우팅 되는 상품 배너
     */
    val bindBanner: LiveData<Pair<ShoppingLiveViewerShortClipBannerResult?, Int>> = dataStore.shortClipResult.map { result ->
        val banner = result?.banner
        // The clip id is read from the request info each time the result changes, not from the
        // result itself, and is converted to Int for the pair.
        val clipId = dataStore.viewerRequestInfo.getClipId()
        Pair(banner, clipId.toInt())
    }

    private val _finishModalPager = MutableLiveData<Event<Unit>>()
    val finishModalPager: LiveData<Event<Unit>> get() = _finishModalPager

    /**
     * A true value hides the bottom product; null counts the same as false.
     */
    private val isToggle = dataStore.isToggled

    /**
     * Once true, `showProductTip` does nothing; it changes only through
     * `setVodProductTipShownOnce`.
     */
    var vodProductTipShownOnce: Boolean = false
        private set

    /**
     * Holds the layout position at which the tip should appear, set only by `showProductTip`.
     */
    val isProductTipVisible = MutableLiveData<Int>()

    private val shortClipStatus = dataStore.shortClipStatus

    /**
     * Kotlin runs initializers and init blocks in declaration order. The listener is registered
     * before the mapped LiveData below exist. The second init block must stay after `bindBanner`
     * and `bindRepresentProduct`, or `addSource` would receive null.
     */
    init {
        dataStore.addListener(this)
    }

    /**
     * Each emission pairs the products to show with the total product count from
     * `getRepresentProducts`.
     */
    val bindRepresentProduct: LiveData<Pair<List<ShoppingLiveViewerShortClipProductResult>, Int>> =
        dataStore.shortClipResult.map { result ->
            getRepresentProducts(result)
        }

    init {
        observeBottomProductVisibility()
    }

    /**
     * If `isBottomProductVisible` is not a `MediatorLiveData`, the safe cast yields null and no
     * sources are added. As a `MediatorLiveData`, it forwards source changes only while it has
     * active observers.
     */
    private fun observeBottomProductVisibility() {
        (dataStore.isBottomProductVisible as? MediatorLiveData<*>)?.apply {
            // Each callback ignores the emitted value and recomputes from the current values of
            // all sources.
            addSource(shortClipStatus) { dataStore.setBottomProductVisible(shouldShowBottomProduct()) }
            addSource(isToggle) { dataStore.setBottomProductVisible(shouldShowBottomProduct()) }
            addSource(bindRepresentProduct) { dataStore.setBottomProductVisible(shouldShowBottomProduct()) }
            addSource(bindBanner) { dataStore.setBottomProductVisible(shouldShowBottomProduct()) }
            addSource(dataStore.isPageSelected) { dataStore.setBottomProductVisible(shouldShowBottomProduct()) }
        }
    }

    // 배너나 상품이 있고, 레이아웃 배너 노출 상태이며, 토글/자동숨김이 아니고 페이지가 선택된 경우에만 노출
    private fun shouldShowBottomProduct(): Boolean {
        // A null clip result gives false here, so the bottom product stays hidden until a result
        // arrives.
        val hasBannerOrProducts = dataStore.shortClipResult.value?.hasBanner() == true ||
            !dataStore.shortClipResult.value?.products.isNullOrEmpty()
        // All five conditions must hold. For example, with a banner present, the layout banner
        // status on and the page selected, a toggled value of true still returns false. A null
        // page-selected value also counts as not selected.
        val isVisible = getShortClipStatusValue()?.isShowLayoutBanner == true &&
            isToggle.value.isFalseOrNull() &&
            !ShoppingSolreRaShortClipViewModel.isStartAutoHideOverlay &&
            dataStore.isPageSelected.value == true &&
            hasBannerOrProducts
        Logger.logDebug(
            TAG,
            "initShowBottomProduct > isVisible = $isVisible, shortClipStatusValue?.isShowLayoutBanner() = " +
                "${getShortClipStatusValue()?.isShowLayoutBanner == true}, isToggle.value = " +
                "${isToggle.value.isFalseOrNull()}, ShoppingSolreRaShortClipViewModel.isStartAutoHideOverlay.not() = " +
                "${!ShoppingSolreRaShortClipViewModel.isStartAutoHideOverlay}, dataStore.isPageSelected.value = " +
                "${dataStore.isPageSelected.value == true}, hasBannerOrProducts = $hasBannerOrProducts "
        )
        return isVisible
    }

    // 배너가 있으면 비우고, 대표상품이 없으면 첫 번째 상품을 사용
    private fun getRepresentProducts(
        shortClipResult: ShoppingLiveViewerShortClipResult?
    ): Pair<List<ShoppingLiveViewerShortClipProductResult>, Int> {
        // A banner takes priority over products: with any banner the list is empty and the count
        // is 0.
        if (shortClipResult?.banner != null) {
            return Pair(arrayListOf(), 0)
        }
        val products = shortClipResult?.products
        if (products.isNullOrEmpty()) {
            return Pair(arrayListOf(), 0)
        }
        // A null `represent` is treated as false.
        var representProducts: List<ShoppingLiveViewerShortClipProductResult> =
            products.filter { it.represent ?: false }
        if (representProducts.isEmpty()) {
            // With no product marked as representative, the first product is used. Products [A
            // null, B false, C false] give ([A], 3); [A false, B true, C true] give ([B, C], 3).
            representProducts = products.firstOrNull()?.let { arrayListOf(it) } ?: arrayListOf()
        }
        return Pair(representProducts, products.size)
    }

    /**
     * The product flag and the clip status must both allow it; a null status counts as not
     * allowed.
     */
    private fun shouldShowOutOfStockSoon(isOutOfStockSoon: Boolean): Boolean =
        isOutOfStockSoon && getShortClipStatusValue()?.isShowOutOfStockSoon == true

     private fun shouldShowTodayDispatch(isTodayDispatch: Boolean): Boolean =
         isTodayDispatch && getShortClipStatusValue()?.isShowTodayDispatch == true

    /**
     * A result with only a banner keeps the bottom area. Only an empty list with no banner emits
     * `removeBottomProduct`.
     */
    private fun setProducts(list: List<ShoppingLiveViewerShortClipProductResult>, hasBanner: Boolean) {
        productList.clear()
        list.forEach(productList::add)
        if (productList.isEmpty() && hasBanner.not()) {
            _removeBottomProduct.value = Unit
        }
    }

    /**
     * Listener callback from the data store; null products are handled as an empty list.
     */
    override fun onShortClipResult(value: ShoppingLiveViewerShortClipResult) {
        val products = value.products
        setProducts(products ?: arrayListOf(), value.hasBanner())
    }

    fun onClickBottomBanner(url: String?) {
        ViewerLogger.logInfo(
            TAG,
            "ShoppingSolreRaProductViewModel > onClickBottomBanner() > 상품배너 url = $url"
        )
        AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_PROPAGE)

        openProductLink(url)
    }

    /**
     * For a place product, a logged-out user gets only the login dialog and the link is not
     * opened. Unlike `openProduct`, this path does not close the modal pager.
     */
    fun onClickProduct(product: ShoppingLiveViewerShortClipProductResult) {
        if (product.isPlace) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_PMAIN_ITEM)
            if (!ensureLoggedIn()) {
                openProductLink(product.getProductLink(getViewerRequestInfo()))
            }
        } else {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_MAIN_ITEM)
            openProductLink(product.getProductLink(getViewerRequestInfo()))
        }
    }

    fun onItemListClicked() {
        // A single place product anywhere in the list switches the analytics event for the whole
        // list.
        val isShoppingProductListHasPlace: Boolean = productList.any { it.isPlace }

        if (isShoppingProductListHasPlace) {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_PMAIN_ITEM)
        } else {
            AceLogger.sendEvent(ShoppingLiveViewerAceEventSet.LIVE_ITEM_LIST)
        }
        requestShowModalPager()
    }

    fun requestShowModalPager() {
        _showModalPagerProduct.value = Unit
    }

    fun openModalWebView(url: String) {
        // Returns early when the login dialog was shown. Unlike `openProductLink`, the URL gets
        // the viewer parameters appended and uses URL presets instead of channel presets.
        if (ensureLoggedIn()) return
        val request = ModalWebViewRequest(
            viewType = ModalWebViewType.ExpandedViewType,
            viewPreset = ModalWebViewPresets.createUrlUiParams(url),
            urlToLoad = ShortClipUrlBuilder.appendViewerParams(url, getViewerRequestInfo()),
        )
        dataStore.setShowModalWebView(request)
    }

    /**
     * The represent, buy and cart handlers all share `openProduct`, so they open the link and
     * close the modal pager the same way.
     */
    fun onRepresentProductClicked(product: ShoppingLiveViewerShortClipProductResult) {
        openProduct(product)
    }

    fun onProductBuyClicked(product: ShoppingLiveViewerShortClipProductResult) {
        openProduct(product)
    }

    fun onProductCartClicked(product: ShoppingLiveViewerShortClipProductResult) {
        openProduct(product)
    }

    fun setVodProductTipShownOnce(isShown: Boolean) {
        vodProductTipShownOnce = isShown
    }

    /**
     * The modal pager is closed even when the URL is blank and only the error snackbar appears.
     */
    fun onProductLinkClicked(url: String?) {
        openProductLink(url)
        requestFinishModalPager()
    }

    fun getViewerRequestInfo(): ShoppingSolreRaRequestInfo = dataStore.viewerRequestInfo

    fun getViewerInfoString(): String = getViewerRequestInfo().getViewerInfoString()

    private fun getShortClipStatusValue(): ShoppingLiveViewerShortClipStatus? =
        dataStore.shortClipStatus.value

    /**
     * Wraps each request in a new `Event` instance.
     */
    fun requestFinishModalPager() {
        _finishModalPager.value = Event(Unit)
    }

    /**
     * Today-dispatch is checked first. A product with both flags, where the status allows both,
     * gets `TODAY_DISPATCH`.
     */
    fun getProductFlag(product: ShoppingLiveViewerShortClipProductResult): ProductFlag {
        if (shouldShowTodayDispatch(product.isTodayDispatch)) return ProductFlag.TODAY_DISPATCH
        if (shouldShowOutOfStockSoon(product.isOutOfStockSoon)) return ProductFlag.OUT_OF_STOCK_SOON
        return ProductFlag.NONE
    }

    fun getProductTipText(): CharSequence = ResourceUtil.getStringRes(AppResources.ErrorCodes.PRODUCT_TIP)

    /**
     * Start-aligned tooltip whose point margin is 41 dp converted to pixels.
     */
    fun getProductTooltip(): PointPositionInfo =
        PointPositionInfo.TooltipInfoImpl(TooltipAlignment.START, pointMargin = 41.dpToPx())

    fun showProductTip(layoutPosition: Int) {
        // Skips when the tip was already shown once or the status does not explicitly allow it; a
        // null status also skips.
        if (vodProductTipShownOnce || getShortClipStatusValue()?.isShowProductTip != true) return
        isProductTipVisible.value = layoutPosition
    }

    private fun openProductLink(url: String?) {
        // A null or blank URL shows a temporary error snackbar and logs instead of opening a web
        // view.
        if (url.isNullOrBlank()) {
            dataStore.setShowSnackBar(ShoppingSolreRaSnackBarInfo.makeTemporaryErrorInfo())
            ViewerLogger.logError(TAG, "onClickRepresentProduct(): url = $url")
            return
        }

        // Channel name and icon come from the current clip result and may be null when no result
        // has arrived.
        val modalViewRequest = ModalWebViewRequest(viewType = ModalWebViewType.ExpandedViewType,
            viewPreset = ModalWebViewPresets.createChannelUiParams(
                channelName = dataStore.shortClipResult.value?.channelName,
                channelIconUrl = dataStore.shortClipResult.value?.channelImageUrl
            ),
            urlToLoad = url
        )
        dataStore.setShowModalWebView(modalViewRequest)
    }

    private fun openProduct(result: ShoppingLiveViewerShortClipProductResult) {
        val productLink = result.getProductLink(getViewerRequestInfo())
        if (result.isPlace) {
            // Logged-out users see the login dialog and the link stays closed, but the pager is
            // still finished below.
            if (!ensureLoggedIn()) openProductLink(productLink)
        } else {
            openProductLink(productLink)
        }
        requestFinishModalPager()
    }

    /**
     * Returns true when the user is not logged in, after asking the data store to show the login
     * dialog. Callers go ahead only on false.
     */
    private fun ensureLoggedIn(): Boolean {
        return if (ShoppingSolreRaSdkConfigsManager.isNaverLoggedIn().not()) {
            dataStore.showLoginDialog()
            true
        } else {
            false
        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = ShortClipViewModel::class.java.simpleName
    }
}
