/*
 * Drives a product purchase sheet for a live-commerce viewer by fetching the product's option data
 * once, deriving every UI state from that single result, and sending purchase, cart and gift
 * requests built from the options the user has completed. The lookup result lands in one
 * MutableLiveData, and the option lists, button visibility, divider, padding and purchase-layout
 * flags are MediatorLiveData that recompute from it and from the user's current selection. User
 * actions build up a list of "complete options" that feeds the purchase, cart and gift request
 * bodies. Each network call is an Rx subscription added to one CompositeDisposable, which is
 * disposed when the ViewModel is cleared. Errors surface as snackbars and as an error layout whose
 * retry callback re-runs the failed request.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isFalseOrNull
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.observableIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.requestBodyToString
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailOptionType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemElementType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductApiErrorInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionSelectedInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductErrorType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getCompleteOptionDisplayName
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.isTodayDispatchUnavailable
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.updateOptionInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailGiftResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailPurchaseCartResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductOptionSelectRequestType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductOptionSelectResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductQuantityMinMAx
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.checkValidQuantityIfNeeded
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getCartRequestBody
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getCompleteCombinationOptionInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getCompleteSimpleOptionIdList
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getCompleteSimpleTodayDispatch
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getCompleteSupplementOptionInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getDeliveryFeePayTypeFromServer
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getGiftRequestBody
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getLogEyeRequestBody
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getOptionDisplayData
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getOptionGroupCount
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getPurchaseRequestBody
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getRequiredBodyErrorMessage
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.getSupplementOptionGroupInfoList
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.isShowLayoutPurchase
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.isSupportProduct
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.showCartButton
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.showGiftButton
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.showPurchaseButton
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import app.solrera.constants.AppResources
import error.ApiError2
import error.ErrorMapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Takes the viewer request info, which supplies the live id, viewer id and tr code, and the
 * product key; both stay fixed for the ViewModel's lifetime and are sent with every request.
 */
class ProductDetailViewModel(
    private val viewerRequestInfo: ShoppingSolreRaRequestInfo,
    private val productKey: String
) : ViewModel() {

    /**
     * Starts as null and is overwritten from the server on each successful lookup, or by the UI
     * through setDeliveryFeePayType. It is read when the purchase, cart and gift bodies are built.
     */
    private var selectedDeliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType? = null
    /**
     * Number of option groups, refreshed as a side effect of the productDetailResult map. The
     * combination and simple add paths use it to detect that the last group has been chosen.
     */
    private var optionGroupCount = 0
    /**
     * Makes the today-dispatch warning show at most once per ViewModel, even though the complete
     * list is republished many times.
     */
    private var isAlreadyShownTodayDispatchUnavailableMessage = false

    /**
     * Holds every request subscription so that onCleared can cancel all in-flight calls together.
     */
    private val disposable = CompositeDisposable()
    /**
     * Created directly rather than injected, so every ViewModel instance has its own repository.
     */
    private val repository: ShoppingSolreRaRepository = ShoppingSolreRaRepository()
    /**
     * The single root of all derived state. It is written only in
     * onSuccessProductDetailInfoResult, and only for supported products.
     */
    private val _productOptionSelectResult: MutableLiveData<ShoppingLiveProductOptionSelectResult> =
        MutableLiveData<ShoppingLiveProductOptionSelectResult>()
    /**
     * Projects the lookup result onto its product detail and updates optionGroupCount while doing
     * so. Like any map LiveData, it only runs while something observes it, either directly or
     * through an active mediator. This means productDetailResultValue() and optionGroupCount are
     * current only while the sheet is observed.
     */
    private val productDetailResult: LiveData<ShoppingLiveProductDetailResult?> =
        _productOptionSelectResult.map { result: ShoppingLiveProductOptionSelectResult ->
            if (result.shoppingProductDetail != null) {
                // For example, a product with three option groups sets optionGroupCount to 3, so
                // only a click on the option at index 2 completes a selection.
                this.optionGroupCount = result.shoppingProductDetail.getOptionGroupCount()
            }
            result.shoppingProductDetail
        }
    /**
     * Starts with an empty default selection rather than null, so readers normally get a non-null
     * value. It is reset to a fresh instance whenever an option is completed or rejected as a
     * duplicate.
     */
    private val optionRequiredSelectedInfo = MutableLiveData(
        ShoppingLiveProductDetailDisplayOptionSelectedInfo()
    )
    /**
     * Index of the supplement option group the user has expanded, or null when none is.
     * setOptionGroupIndex toggles it.
     */
    private val optionSupplementSelectedInfo = MutableLiveData<Int>()
    /**
     * Receives from productDetailResult and from the required selection, and always holds the
     * output of computeOptionGroups.
     */
    private val _productOptionGroupInfoList =
        MediatorLiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?>()
    private val productOptionGroupInfoList: LiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?> =
        _productOptionGroupInfoList
    private val _productDetailSupplementOptionGroupInfoList =
        MediatorLiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?>()
    private val productDetailSupplementOptionGroupInfoList: LiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?> =
        _productDetailSupplementOptionGroupInfoList
    /**
     * The list of options the user has completed. It is only written through
     * updateCompleteOptionList, so the today-dispatch check runs before each new list is
     * published.
     */
    private val _productOptionCompleteInfoList =
        MutableLiveData<List<ShoppingLiveProductOptionCompleteInfo>?>()
    private val productOptionCompleteInfoList: LiveData<List<ShoppingLiveProductOptionCompleteInfo>?> =
        _productOptionCompleteInfoList
    /**
     * Recomputed by ProductDeliveryDisplayMapper each time the product detail changes.
     */
    private val productDeliveryDisplayList: LiveData<List<ProductDeliveryDisplayItem>> =
        productDetailResult.map(ProductDeliveryDisplayMapper())
    /**
     * Receives from five inputs (supplement index, required selection, product detail,
     * out-of-stock flag and complete list), and each change re-evaluates isLayoutPurchaseVisible.
     */
    private val _showLayoutPurchase = MediatorLiveData<Boolean?>()
    private val showLayoutPurchase: LiveData<Boolean?> = _showLayoutPurchase
    /**
     * Derived straight from the raw lookup result, not from the detail projection, so it updates
     * the moment a result is published.
     */
    private val showOutOfStock: LiveData<Boolean?> =
        _productOptionSelectResult.map(OutOfStockMapper())
    private val _showCartButton = MediatorLiveData<Boolean?>()
    private val showCartButton: LiveData<Boolean?> = _showCartButton
    private val _showGiftButton = MediatorLiveData<Boolean?>()
    private val showGiftButton: LiveData<Boolean?> = _showGiftButton
    private val _showPurchaseButton = MediatorLiveData<Boolean?>()
    private val showPurchaseButton: LiveData<Boolean?> = _showPurchaseButton
    private val _showLayoutCartGift = MediatorLiveData<Boolean?>()
    private val showLayoutCartGift: LiveData<Boolean?> = _showLayoutCartGift
    /**
     * Holds the only gate checked by checkPurchasePrerequisites before any order request; null
     * counts as disabled.
     */
    private val enableLayoutPurchase: LiveData<Boolean?> =
        productOptionCompleteInfoList.map(EnableLayoutPurchaseMapper())
    private val _showCartGiftDivider = MediatorLiveData<Boolean?>()
    private val showCartGiftDivider: LiveData<Boolean?> = _showCartGiftDivider
    /**
     * Padding in pixels, recomputed whenever the cart or gift button visibility changes.
     */
    private val _cartAndGiftPadding = MediatorLiveData<Int?>()
    private val cartAndGiftPadding: LiveData<Int?> = _cartAndGiftPadding
    /**
     * Carries the link for a web modal. Like the snackbar and login-dialog LiveData, it keeps its
     * last value, so a newly attached observer receives it again.
     */
    private val _openWebModal: MutableLiveData<String?> = MutableLiveData<String?>()
    private val openWebModal: LiveData<String?> = _openWebModal
    private val _showSnackBar: MutableLiveData<ShoppingSolreRaSnackBarInfo?> =
        MutableLiveData<ShoppingSolreRaSnackBarInfo?>()
    private val showSnackBar: LiveData<ShoppingSolreRaSnackBarInfo?> = _showSnackBar
    private val _showLoading = MutableLiveData<Boolean?>()
    private val showLoading: LiveData<Boolean?> = _showLoading
    private val _showErrorLayout: MutableLiveData<ShoppingLiveProductApiErrorInfo?> =
        MutableLiveData<ShoppingLiveProductApiErrorInfo?>()
    private val showErrorLayout: LiveData<ShoppingLiveProductApiErrorInfo?> = _showErrorLayout
    private val _isShowKeyboard: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    private val isShowKeyboard: LiveData<Boolean?> = _isShowKeyboard
    /**
     * Unit is used as a pure signal: checkPurchasePrerequisites sets it when the user is not
     * logged in.
     */
    private val _showLoginDialog = MutableLiveData<Unit?>()
    private val showLoginDialog: LiveData<Unit?> = _showLoginDialog

    /**
     * Fires the first lookup before the mediator sources are attached. This works because the
     * result comes back through the subscription later, by which time every source is in place.
     */
    init {
        // Passing true adds the minimum display delay that only the first lookup uses.
        this.requestProductOptionSelectResult(true)
        this.setupOptionGroupSources()
        this.setupPurchaseLayoutSources()
        this.setupSupplementOptionSources()
        this.setupCartAndGiftSources()
        this.setupCartButtonSources()
        this.setupGiftButtonSources()
        this.setupPurchaseButtonSources()
        this.setupCartGiftDividerSources()
        this.setupCartGiftPaddingSources()
    }

    /**
     * Returns 24dp when both the gift and the cart button are shown, and 16dp in every other case,
     * including when either value is still null.
     */
    @Deprecated("가이드 변경됨 제거될 예정")
    private fun calculateCartAndGiftPadding(): Int {
        return if (this.showGiftButton.value == true && this.showCartButton.value == true) dpToPx(24) else dpToPx(
            16
        )
    }

    /**
     * Runs before each cart, purchase and gift request. The enable check comes first, so a
     * logged-out user with an incomplete selection sees the "not enabled" snackbar rather than the
     * login dialog.
     */
    private fun checkPurchasePrerequisites(): Boolean {
        if (!this.isEnableLayoutPurchaseValue()) {
            val snackBarMarginBottomDp = ShoppingSolreRaSdkUiConfigsManager.snackBarMarginBottomDp
            val s = ResourceUtil.getStringRes(AppResources.ErrorCodes.PURCHASE_NOT_ENABLED)
            val i1 = AppResources.Icons.ERROR
            this.showSnackBar(
                ShoppingSolreRaSnackBarInfo(
                    text = s,
                    iconRes = i1,
                    bottomMargin = snackBarMarginBottomDp
                )
            )
            return false
        }
        // Reached only once purchasing is enabled, so the login dialog is requested only for a
        // selection that could actually be ordered.
        if (!this.isLoggedIn()) {
            this.emitShowLoginDialog()
            return false
        }
        return true
    }

    /**
     * Publishes a hidden error state with no retry action. Every successful response calls this so
     * that an earlier error layout disappears.
     */
    private fun clearApiError() {
        this._showErrorLayout.value = ShoppingLiveProductApiErrorInfo(isShow = false, retryAction = null)
    }

    /**
     * Builds the required-option groups shown to the user. If the product has no usable options,
     * it instead appends a single-item complete option and returns an empty list. For combination
     * or simple products, it asks the detail for display data based on the current selection. Any
     * other case yields an empty list.
     */
    private fun computeOptionGroups():
            List<ShoppingLiveProductDetailDisplayOptionGroupInfo> {
        var selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo? = null
        val productDetail: ShoppingLiveProductDetailResult? = this.productDetailResultValue()
        if (productDetail == null) {
            return ArrayList()
        }

        // Treats optionUsable values of false and null the same, so a missing flag means a product
        // without options.
        if (productDetail.optionUsable.isFalseOrNull())
            this.addSingleOption()
        else {
            // The product's option type is taken from its first option alone; a missing options
            // list or first entry returns an empty group list.
            val optionType = productDetail.options?.getOrNull(0)?.optionType ?: return ArrayList()
            when (optionType) {
                ShoppingLiveProductDetailOptionType.COMBINATION,
                ShoppingLiveProductDetailOptionType.SIMPLE -> {
                    // Group contents depend on what has already been picked, which is why the
                    // required selection is one of this mediator's sources.
                    selectedOption = this.optionRequiredSelectedInfoValue()
                    return productDetail.getOptionDisplayData(selectedOption)
                }

                else -> {}
            }
        }

        return ArrayList()
    }

    /**
     * The position is the expanded supplement group index; null builds the list with no group
     * expanded.
     */
    private fun computeSupplementOptionGroups(position: Int?) =
        this.productDetailResultValue().getSupplementOptionGroupInfoList(position)

    private fun emitShowLoginDialog() {
        _showLoginDialog.value = Unit
    }

    private fun isCartButtonShown(): Boolean {
        return this.productOptionSelectResultValue().showCartButton()
    }

    /**
     * Shows the divider only when the product is not out of stock and both buttons are explicitly
     * true. For example, gift true with cart null gives false, and out-of-stock true gives false
     * whatever the buttons are.
     */
    private fun isCartGiftDividerVisible(): Boolean {
        if (this.showOutOfStock.value == true) {
            return false
        } else if (this.showGiftButton.value.isFalseOrNull()) {
            return false
        }
        return !this.showCartButton.value.isFalseOrNull()
    }

    /**
     * True if at least one of the two buttons is explicitly true; both null or false hides the
     * cart/gift layout.
     */
    private fun isCartOrGiftVisible(): Boolean {
        return this.showCartButton.value.isFalseOrNull() == false || this.showGiftButton.value.isFalseOrNull() == false
    }

    /**
     * A null value, meaning not computed yet, is treated as disabled.
     */
    private fun isEnableLayoutPurchaseValue(): Boolean {
        return this.enableLayoutPurchase.value ?: false
    }

    private fun isGiftButtonShown(): Boolean {
        return this.productOptionSelectResultValue().showGiftButton()
    }

    /**
     * Delegates the decision to the product detail, passing the required selection, expanded
     * supplement index, complete list and out-of-stock flag; these are exactly the inputs wired in
     * setupPurchaseLayoutSources.
     */
    private fun isLayoutPurchaseVisible(): Boolean {
        return this.productDetailResultValue().isShowLayoutPurchase(
            this.optionRequiredSelectedInfoValue(),
            this.optionSupplementSelectedInfo.value,
            this.productOptionCompleteInfoListValue(),
            this.showOutOfStock.value
        )
    }

    /**
     * Login state comes from the SDK config manager, not from this ViewModel, so it is re-read on
     * every call.
     */
    private fun isLoggedIn(): Boolean {
        return ShoppingSolreRaSdkConfigsManager.isNaverLoggedIn()
    }

    private fun isPurchaseButtonShown(): Boolean {
        return this.productOptionSelectResultValue().showPurchaseButton()
    }

    /**
     * Maps the throwable to an ApiError2, logs it, and shows its message. Only a timeout also
     * raises the error layout, and its retry runs requestCart again.
     */
    private fun onErrorProductCartResult(error: Throwable) {
        val errorInfo: ApiError2 = ErrorMapper.toErrorInfo(error)

        ViewerLogger.logError(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.CART.text + ") API \uc751\ub2f5(\uc2e4\ud328) " + logTag + " > onErrorProductCartResult > message=" + errorInfo.errorMessage(),
            error
        )
        this.showSnackBar(
            ShoppingSolreRaSnackBarInfo(
                text = errorInfo.errorMessage(),
                iconRes = AppResources.Icons.ERROR
            )
        )
        // Other error kinds leave only the snackbar, so the user retries from the normal buttons.
        if (errorInfo.isTimeout()) {
            this.setErrorLayout(ShoppingLiveProductErrorType.TIMEOUT) {
                this.requestCart()
            }
        }
    }

    /**
     * Unlike the order handlers, the lookup also shows the retry layout on network errors, because
     * the sheet has nothing to display without this data.
     */
    private fun onErrorProductDetailInfoResult(error: Throwable) {
        val errorInfo: ApiError2 = ErrorMapper.toErrorInfo(error)

        ViewerLogger.logError(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.LOOKUP.text + ") API \uc751\ub2f5(\uc2e4\ud328) " + logTag + " > onErrorProductDetailInfoResult > message=" + errorInfo.errorMessage(),
            error
        )
        this.showSnackBar(
            ShoppingSolreRaSnackBarInfo(
                text = errorInfo.errorMessage(),
                iconRes = AppResources.Icons.ERROR
            )
        )
        // Retries pass false, so they skip the minimum-delay timer used by the first lookup.
        if (errorInfo.isTimeout() || errorInfo.isNetworkError()) {
            this.setErrorLayout(ShoppingLiveProductErrorType.TIMEOUT) {
                this.requestProductOptionSelectResult(false)
            }
        }
    }

    /**
     * Same pattern as the cart handler: snackbar always, retry layout only on timeout, and the
     * retry calls requestGift.
     */
    private fun onErrorProductGiftResult(error: Throwable) {
        val errorInfo: ApiError2 = ErrorMapper.toErrorInfo(error)

        ViewerLogger.logError(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.GIFT.text + ") API \uc751\ub2f5(\uc2e4\ud328) " + logTag + " > onErrorProductGiftResult > message=" + errorInfo.errorMessage(),
            error
        )
        this.showSnackBar(
            ShoppingSolreRaSnackBarInfo(
                text = errorInfo.errorMessage(),
                iconRes = AppResources.Icons.ERROR
            )
        )
        if (errorInfo.isTimeout()) {
            this.setErrorLayout(ShoppingLiveProductErrorType.TIMEOUT) {
                this.requestGift()
            }
        }
    }

    /**
     * Failures of the view-logging call are only logged; the user sees no snackbar or error
     * layout.
     */
    private fun onErrorProductLogEyeResult(error: Throwable) {
        val errorInfo: ApiError2 = ErrorMapper.toErrorInfo(error)

        ViewerLogger.logError(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.LOG_EYE.text + ") API \uc751\ub2f5(\uc2e4\ud328) " + logTag + " > onErrorProductLogEyeResult > message=" + errorInfo.errorMessage(),
            error
        )
    }

    /**
     * Snackbar always; the retry layout appears only on timeout and calls requestPurchase again.
     */
    private fun onErrorProductPurchaseResult(error: Throwable) {
        val errorInfo: ApiError2 = ErrorMapper.toErrorInfo(error)

        ViewerLogger.logError(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.PURCHASE.text + ") API \uc751\ub2f5(\uc2e4\ud328) " + logTag + " > onErrorProductPurchaseResult > message=" + errorInfo.errorMessage(),
            error
        )
        this.showSnackBar(
            ShoppingSolreRaSnackBarInfo(
                text = errorInfo.errorMessage(),
                iconRes = AppResources.Icons.ERROR
            )
        )
        if (errorInfo.isTimeout()) {
            this.setErrorLayout(ShoppingLiveProductErrorType.TIMEOUT) {
                this.requestPurchase()
            }
        }
    }

    /**
     * Handles failures while building a request body, before any network call. It has to clear the
     * loading flag itself, because no doFinally exists yet at this point. The tag argument is only
     * used in the log line.
     */
    private fun onRequestBodyError(error: Throwable, tag: String) {
        this.setLoading(false)
        val iconRes = AppResources.Icons.ERROR
        val defaultErrorText: String =
            ResourceUtil.getStringRes(AppResources.ErrorCodes.REQUEST_FAILED)
        this.showSnackBar(
            ShoppingSolreRaSnackBarInfo(
                text = defaultErrorText,
                iconRes = iconRes
            )
        )
        ViewerLogger.logError(
            logTag,
            tag + " => " + error.message,
            error
        )
    }

    /**
     * Clears any error layout, then shows a confirmation snackbar whose action opens the returned
     * link. If linkUrl is null the action does nothing.
     */
    private fun onSuccessProductCartResult(result: ShoppingLiveProductDetailPurchaseCartResult) {
        ViewerLogger.logInfo(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.CART.text + ") API \uc751\ub2f5(\uc131\uacf5) " + logTag + " > onSuccessProductCartResult > result=" + result
        )
        // Clears any error layout left by an earlier failed attempt, including one whose retry led
        // to this success.
        this.clearApiError()
        this.showSnackBar(
            ShoppingSolreRaSnackBarInfo(
                text = ResourceUtil.getStringRes(AppResources.ErrorCodes.CART_ADDED),
                actionText = ResourceUtil.getStringRes(AppResources.ErrorCodes.CART_ACTION),
                onActionClick = {
                    result.linkUrl?.let { linkUrl -> this._openWebModal.value = linkUrl }
                }
            )
        )
    }

    /**
     * Publishes the lookup result only if the product passes isSupportProduct. Otherwise it logs
     * the product key and option info and shows a not-supported error layout whose retry repeats
     * the lookup.
     */
    private fun onSuccessProductDetailInfoResult(result: ShoppingLiveProductOptionSelectResult) {
        ViewerLogger.logInfo(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.LOOKUP.text + ") API \uc751\ub2f5(\uc131\uacf5) " + logTag + " > onSuccessProductDetailInfoResult > result=" + result
        )
        this.clearApiError()
        // An unsupported result is never stored, so the derived LiveData keep their earlier
        // values.
        if (result.isSupportProduct()) {
            // This assignment must come before requestLogEye, because that method reads the stored
            // result to build its body and fails with a NullPointerException if it is still empty.
            this._productOptionSelectResult.value = result
            // The server's default pay type replaces any earlier choice each time a lookup
            // succeeds.
            this.setDeliveryFeePayType(result.getDeliveryFeePayTypeFromServer())
            // The view-logging call goes out only after a successful lookup of a supported
            // product.
            this.requestLogEye()
        } else {
            ViewerLogger.logWarning(
                logTag,
                "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.LOOKUP.text + ") \uc0c1\ud488\ud0a4=" + result.key + ", \uc635\uc158\uc9c0\uc6d0\uc5ec\ubd80=" + (result.shoppingProductDetail?.optionUsable) + ", \ubbf8\uc9c0\uc6d0\uc635\uc158=" + (result.shoppingProductDetail?.options?.getOrNull(
                    0
                )?.optionType)
            )
            // The retry lambda is stored in the error info and invoked by whoever shows the
            // layout.
            this.setErrorLayout(
                ShoppingLiveProductErrorType.NOT_SUPPORT_PRODUCT
            ) {
                this.requestProductOptionSelectResult(false)
            }
        }
    }

    /**
     * 선물하기 성공
     */
    private fun onSuccessProductGiftResult(result: ShoppingLiveProductDetailGiftResult) {
        // Logs the result, clears any error layout, and opens the returned link in a web modal. A
        // null link leaves the modal untouched.
        ViewerLogger.logInfo(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.GIFT.text + ") API \uc751\ub2f5(\uc131\uacf5) " + logTag + " > onSuccessProductGiftResult > result=" + result
        )
        this.clearApiError()
        if (result.linkUrl != null) {
            this._openWebModal.value = result.linkUrl
        }
    }

    /**
     * The logging call returns no body, so only a fixed message is logged.
     */
    private fun onSuccessProductLogEyeResult() {
        ViewerLogger.logInfo(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.LOG_EYE.text + ") API \uc751\ub2f5(\uc131\uacf5) " + logTag + " > onSuccessProductLogEyeResult > \uacb0\uacfc\uc5c6\uc74c(Completable)"
        )
    }

    /**
     * 즉시 구매 성공
     */
    private fun onSuccessProductPurchaseResult(result: ShoppingLiveProductDetailPurchaseCartResult) {
        // Same flow as the gift success: log, clear the error, and open the link if one is
        // present.
        ViewerLogger.logInfo(
            logTag,
            "\uc0c1\ud488\uad6c\ub9e4(" + ShoppingLiveProductOptionSelectRequestType.PURCHASE.text + ") API \uc751\ub2f5(\uc131\uacf5) " + logTag + " > onSuccessProductPurchaseResult > result=" + result
        )
        this.clearApiError()
        if (result.linkUrl != null) {
            this._openWebModal.value = result.linkUrl
        }
    }

    /**
     * Each of these small readers returns the current LiveData value, which may be null before the
     * first lookup or selection.
     */
    private fun optionRequiredSelectedInfoValue(): ShoppingLiveProductDetailDisplayOptionSelectedInfo? {
        return this.optionRequiredSelectedInfo.value
    }

    private fun productDetailResultValue(): ShoppingLiveProductDetailResult? {
        return this.productDetailResult.value
    }

    private fun productOptionCompleteInfoListValue(): List<ShoppingLiveProductOptionCompleteInfo>? {
        return this.productOptionCompleteInfoList.value
    }

    private fun productOptionSelectResultValue(): ShoppingLiveProductOptionSelectResult? {
        return this._productOptionSelectResult.value
    }

    /**
     * Public so the UI can override the server default. The value is only read when the next
     * purchase, cart or gift body is built.
     */
    fun setDeliveryFeePayType(type: ShoppingLiveProductDetailDeliveryFeePayType?) {
        this.selectedDeliveryFeePayType = type
    }

    /**
     * Publishes a visible error of the given type together with an optional retry callback.
     */
    private fun setErrorLayout(type: ShoppingLiveProductErrorType, retry: (() -> Unit)? = null) {
        this._showErrorLayout.value = ShoppingLiveProductApiErrorInfo(type, true, retry)
    }

    /**
     * Each request sets this to true, and its doFinally or onRequestBodyError sets it back to
     * false.
     */
    private fun setLoading(visibility: Boolean) {
        this._showLoading.value = visibility
    }

    /**
     * Every snackbar in this ViewModel goes through here. Each call replaces the previous value.
     */
    private fun showSnackBar(info: ShoppingSolreRaSnackBarInfo) {
        this._showSnackBar.value = info
    }

    /**
     * Recomputes padding from both buttons whenever either one changes; the emitted Boolean itself
     * is ignored.
     */
    private fun setupCartAndGiftSources() {
        this._cartAndGiftPadding.addSource(
            this.showGiftButton
        ) { isShow: Boolean? ->
            this._cartAndGiftPadding.value = this.calculateCartAndGiftPadding()
        }
        this._cartAndGiftPadding.addSource(
            this.showCartButton
        ) { isShow: Boolean? ->
            this._cartAndGiftPadding.value = this.calculateCartAndGiftPadding()
        }
    }

    /**
     * The cart flag is read from the raw lookup result. The detail and out-of-stock sources only
     * trigger a recompute.
     */
    private fun setupCartButtonSources() {
        this._showCartButton.addSource(this.productDetailResult) { shoppingLiveProductDetailResult: ShoppingLiveProductDetailResult? ->
            this._showCartButton.value = this.isCartButtonShown()
        }
        this._showCartButton.addSource(this.showOutOfStock) { isOutOfStock: Boolean? ->
            this._showCartButton.value = this.isCartButtonShown()
        }
    }

    /**
     * The divider depends on three flags, so each one is registered as a source and all three are
     * re-read on every change.
     */
    private fun setupCartGiftDividerSources() {
        this._showCartGiftDivider.addSource(
            this.showOutOfStock
        ) { isOutOfStock: Boolean? ->
            this._showCartGiftDivider.value = this.isCartGiftDividerVisible()
        }
        this._showCartGiftDivider.addSource(
            this.showGiftButton
        ) { isShowGiftButton: Boolean? ->
            this._showCartGiftDivider.value = this.isCartGiftDividerVisible()
        }
        this._showCartGiftDivider.addSource(
            this.showCartButton
        ) { isShowCartButton: Boolean? ->
            this._showCartGiftDivider.value = this.isCartGiftDividerVisible()
        }
    }

    /**
     * Despite its name, this method drives the cart/gift layout visibility, not the padding.
     */
    private fun setupCartGiftPaddingSources() {
        this._showLayoutCartGift.addSource(
            this.showCartButton
        ) { isShowCartButton: Boolean? ->
            this._showLayoutCartGift.value = this.isCartOrGiftVisible()
        }
        this._showLayoutCartGift.addSource(
            this.showGiftButton
        ) { isShowGiftButton: Boolean? ->
            this._showLayoutCartGift.value = this.isCartOrGiftVisible()
        }
    }

    /**
     * Mirrors the cart wiring: recompute from the lookup result when the detail or the
     * out-of-stock flag changes.
     */
    private fun setupGiftButtonSources() {
        this._showGiftButton.addSource(this.productDetailResult) { shoppingLiveProductDetailResult: ShoppingLiveProductDetailResult? ->
            this._showGiftButton.value = this.isGiftButtonShown()
        }
        this._showGiftButton.addSource(this.showOutOfStock) { isOutOfStock: Boolean? ->
            this._showGiftButton.value = this.isGiftButtonShown()
        }
    }

    /**
     * Option groups are rebuilt both when the product detail arrives and after each selection
     * change, because the displayed choices depend on what has been picked.
     */
    private fun setupOptionGroupSources() {
        this._productOptionGroupInfoList.addSource(
            this.productDetailResult
        ) { detail: ShoppingLiveProductDetailResult? ->
            this._productOptionGroupInfoList.value = this.computeOptionGroups()
        }
        // Resetting the selection after an option is completed also triggers this source, which
        // rebuilds the groups from the empty selection.
        this._productOptionGroupInfoList.addSource(
            this.optionRequiredSelectedInfo
        ) { selected: ShoppingLiveProductDetailDisplayOptionSelectedInfo? ->
            this._productOptionGroupInfoList.value = this.computeOptionGroups()
        }
    }

    /**
     * Same wiring as the cart and gift buttons, using the purchase flag.
     */
    private fun setupPurchaseButtonSources() {
        this._showPurchaseButton.addSource(this.productDetailResult) { shoppingLiveProductDetailResult: ShoppingLiveProductDetailResult? ->
            this._showPurchaseButton.value = this.isPurchaseButtonShown()
        }
        this._showPurchaseButton.addSource(this.showOutOfStock) { isOutOfStock: Boolean? ->
            this._showPurchaseButton.value = this.isPurchaseButtonShown()
        }
    }

    /**
     * Any change to the supplement index, the required selection, the detail, stock or the
     * complete list re-evaluates the purchase layout.
     */
    private fun setupPurchaseLayoutSources() {
        this._showLayoutPurchase.addSource(
            this.optionSupplementSelectedInfo
        ) { position: Int? -> this._showLayoutPurchase.value = this.isLayoutPurchaseVisible() }
        this._showLayoutPurchase.addSource(this.optionRequiredSelectedInfo) { selected: ShoppingLiveProductDetailDisplayOptionSelectedInfo? ->
            this._showLayoutPurchase.value = this.isLayoutPurchaseVisible()
        }
        this._showLayoutPurchase.addSource(this.productDetailResult) { detail: ShoppingLiveProductDetailResult? ->
            this._showLayoutPurchase.value = this.isLayoutPurchaseVisible()
        }
        this._showLayoutPurchase.addSource(
            this.showOutOfStock
        ) { isOutOfStock: Boolean? -> this._showLayoutPurchase.value = this.isLayoutPurchaseVisible() }
        // Adding, removing or requantifying a complete option can change whether the purchase
        // layout shows.
        this._showLayoutPurchase.addSource(
            this.productOptionCompleteInfoList
        ) { completeInfo: List<ShoppingLiveProductOptionCompleteInfo>? -> this._showLayoutPurchase.value = this.isLayoutPurchaseVisible() }
    }

    /**
     * Product detail changes rebuild the supplement groups with none expanded. A supplement index
     * change rebuilds them with that group expanded.
     */
    private fun setupSupplementOptionSources() {
        this._productDetailSupplementOptionGroupInfoList.addSource(
            this.productDetailResult
        ) { info: ShoppingLiveProductDetailResult? ->
            this._productDetailSupplementOptionGroupInfoList.value = this.computeSupplementOptionGroups(
                null
            )
        }
        this._productDetailSupplementOptionGroupInfoList.addSource(
            this.optionSupplementSelectedInfo
        ) { position: Int? ->
            this._productDetailSupplementOptionGroupInfoList.value =
                this.computeSupplementOptionGroups(position)
        }
    }

    /**
     * Chooses the min or max message, formats the corrected quantity with grouping separators,
     * logs the original and corrected values with the quantity info, and shows an error snackbar.
     */
    private fun showQuantityErrorSnackBar(
        minMax: ShoppingLiveProductQuantityMinMAx,
        replaceQuantity: Int,
        originalQuantity: Int
    ) {
        val errorTextId = when (minMax) {
            ShoppingLiveProductQuantityMinMAx.MIN -> AppResources.ErrorCodes.MIN_QUANTITY
            ShoppingLiveProductQuantityMinMAx.MAX -> AppResources.ErrorCodes.MAX_QUANTITY
        }
        // The "%,d" pattern groups digits using the default locale; in an English locale, for
        // example, 12000 becomes "12,000".
        val quantityFormat = String.format("%,d", replaceQuantity)
        val errorText = ResourceUtil.getFormattedString(errorTextId, quantityFormat)
        ViewerLogger.logWarning(
            logTag,
            "$logTag > showQuantityErrorSnackBar > showQuantityErrorSnackBar > productKey=${productKey}, " +
                    "originalQuantity=${originalQuantity}, " +
                    "replaceQuantity=${replaceQuantity}, " +
                    "message=${errorText}, " +
                    "QuantityInfo=${this.productDetailResultValue()?.purchaseQuantityInfo}"
        )
        val iconId = AppResources.Icons.ERROR
        showSnackBar(ShoppingSolreRaSnackBarInfo(text = errorText, iconRes = iconId))
    }

    /**
     * Turns a fully chosen combination into a complete option priced as base plus option price. It
     * then resets the required selection so the user can start a new combination. The method
     * silently returns if the result, the matching combination or its id is missing.
     */
    private fun addCombinationOption(
        item: ShoppingLiveProductDetailDisplayOptionItemInfo,
        selected: ShoppingLiveProductDetailDisplayOptionSelectedInfo
    ) {
        // 마지막 옵션 그룹까지 선택된 경우에만 완성 옵션으로 추가
        if (item.optionIndex != (optionGroupCount - 1).coerceAtLeast(0)) return
        // The display name is computed from the selection before the early returns below, but it
        // is only used if the option is added.
        val optionName = selected.getCompleteOptionDisplayName()
        // Any missing piece after this point ends the method without adding anything and without
        // resetting the selection.
        val optionSelectResult = productOptionSelectResultValue() ?: return
        val optionInfo = optionSelectResult.getCompleteCombinationOptionInfo(
            selectedOption = selected
        ) ?: return
        val id = optionInfo.id ?: return
        // A missing base price or option price counts as 0. For example, a base of 10000 and an
        // option price of 2000 give a totalPrice of 12000 and an addPrice of 2000.
        val basePrice = productOptionSelectResultValue()?.price ?: 0
        val price = optionInfo.price ?: 0
        val optionInfoList =
            productDetailResultValue()?.options?.mapNotNull { it?.groupName } ?: ArrayList()
        // A combination is a duplicate when an existing complete option has exactly the
        // one-element id list [id].
        val isContains =
            productOptionCompleteInfoListValue()?.map { it.optionId }?.any { it == listOf(id) }
                ?: false
        // A duplicate is not added. The snackbar uses iconRes -1 instead of the error icon, and
        // the selection is still reset.
        if (isContains) {
            showSnackBar(
                ShoppingSolreRaSnackBarInfo(
                    text = ResourceUtil.getStringRes(AppResources.ErrorCodes.OPTION_ALREADY_ADDED),
                    iconRes = -1
                )
            )
            // Resetting the selection here matters: without it, the chosen groups would stay
            // filled in after the duplicate was rejected.
            updateSelectedOptionInfo(
                ShoppingLiveProductDetailDisplayOptionSelectedInfo(
                    postEnableRegOrder = null
                )
            )
            return
        }

        // A new combination always starts at quantity 1 and carries the group names and the
        // non-null chosen names for display.
        appendCompleteOption(
            ShoppingLiveProductOptionCompleteInfo(
                optionId = listOf(id),
                optionName = optionName,
                quantity = 1,
                totalPrice = price + basePrice,
                addPrice = price,
                todayDispatch = optionInfo.todayDispatch,
                optionGroupInfo = optionInfoList,
                selectedOptionList = selected.selectedOptionList.filterNotNull(),
                priceIncreaseSelectOptionType = ShoppingLiveProductItemElementType.COMBINATION,
                itemType = ShoppingLiveProductItemType.PRICING_OPTIONAL
            )
        )
        // Replacing the selection also re-triggers the option-group and purchase-layout mediators.
        updateSelectedOptionInfo(ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = null))
    }

    /**
     * Same completion rule as combinations, except the id list comes from the simple-option lookup
     * and may hold several ids. A simple option adds no price, so totalPrice is the base price and
     * addPrice is 0.
     */
    private fun addSimpleOption(
        item: ShoppingLiveProductDetailDisplayOptionItemInfo,
        selected: ShoppingLiveProductDetailDisplayOptionSelectedInfo
    ) {
        // 마지막 옵션 그룹까지 선택된 경우에만 완성 옵션으로 추가
        if (item.optionIndex != (optionGroupCount - 1).coerceAtLeast(0)) return
        val productOptionSelectResult = productOptionSelectResultValue() ?: return
        // A null id list means the selection matches no option, so nothing is added and the
        // selection is kept.
        val optionIdList =
            productOptionSelectResult.getCompleteSimpleOptionIdList(selected) ?: return
        // A null today-dispatch value counts as false.
        val todayDispatch =
            productOptionSelectResultValue()?.let { it.getCompleteSimpleTodayDispatch(selected) }
                ?: false
        val optionName = selected.getCompleteOptionDisplayName()
        val basePrice = productOptionSelectResultValue()?.price ?: 0

        val optionInfoList =
            productDetailResultValue()?.options?.mapNotNull { it?.groupName } ?: ArrayList()
        // Duplicates are detected by comparing whole id lists with List equality, so the order of
        // ids matters.
        val isContains = productOptionCompleteInfoListValue()?.map { it.optionId }
            ?.any { it == optionIdList }
            ?: false
        if (isContains) {
            showSnackBar(
                ShoppingSolreRaSnackBarInfo(
                    text = ResourceUtil.getStringRes(AppResources.ErrorCodes.OPTION_ALREADY_ADDED),
                    iconRes = -1
                )
            )
            updateSelectedOptionInfo(
                ShoppingLiveProductDetailDisplayOptionSelectedInfo(
                    postEnableRegOrder = null
                )
            )
            return
        }

        // This entry starts at quantity 1 with no extra price.
        appendCompleteOption(
            ShoppingLiveProductOptionCompleteInfo(
                optionId = optionIdList,
                optionName = optionName,
                quantity = 1,
                totalPrice = basePrice,
                addPrice = 0,
                todayDispatch = todayDispatch,
                optionGroupInfo = optionInfoList,
                selectedOptionList = selected.selectedOptionList.filterNotNull(),
                priceIncreaseSelectOptionType = ShoppingLiveProductItemElementType.OPTION,
                itemType = ShoppingLiveProductItemType.OPTIONAL
            )
        )
        updateSelectedOptionInfo(ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = null))
    }

    /**
     * Builds the single entry for a product without options. It uses the product name and price,
     * and the minimum purchase quantity when one is given, otherwise 1. It does nothing if the
     * name or price has not been loaded.
     */
    private fun addSingleOption() {
        val optionName = productOptionSelectResultValue()?.productName ?: return
        // A missing price ends the method, so the entry is never added with an unknown total.
        val totalPrice = productOptionSelectResultValue()?.price ?: return
        val supplementProductUsable = productDetailResultValue()?.supplementProductUsable == true
        // For example, a minimum purchase quantity of 2 makes the entry start at 2; if no quantity
        // info exists, it starts at 1.
        val quantity = productDetailResultValue()?.purchaseQuantityInfo?.minPurchaseQuantity ?: 1
        appendCompleteOption(
            ShoppingLiveProductOptionCompleteInfo(
                optionId = emptyList(),
                optionName = optionName,
                quantity = quantity,
                totalPrice = totalPrice,
                addPrice = 0,
                isLoading = false,
                priceIncreaseSelectOptionType = ShoppingLiveProductItemElementType.OPTION,
                itemType = ShoppingLiveProductItemType.SINGLE,
                isSupplement = supplementProductUsable
            )
        )
    }

    /**
     * Adds the named option from the currently expanded supplement group. It needs the group list,
     * an expanded index, a group title and a matching option with an id; if any is missing it
     * returns without adding anything.
     */
    private fun addSupplementOption(optionName: String) {
        val supplementOptions = productDetailSupplementOptionGroupInfoList.value ?: return
        // Returns when no group is expanded, so clicks that arrive after the group collapsed add
        // nothing.
        val selectedIndex = optionSupplementSelectedInfo.value ?: return
        // The index is used as given against the current group list.
        val selectedGroup = supplementOptions[selectedIndex]
        val groupName = selectedGroup.title ?: return
        val supplementOptionSelectResult = productOptionSelectResultValue() ?: return
        val optionInfo = supplementOptionSelectResult.getCompleteSupplementOptionInfo(
            selectedGroupName = groupName,
            selectedOptionName = optionName
        ) ?: return
        val id = optionInfo.id ?: return
        val price = productOptionSelectResultValue()?.price ?: 0
        // The supplement price is a Long. It is narrowed with toInt when stored, which keeps only
        // the low 32 bits of values outside the Int range.
        val addPrice = optionInfo.price ?: 0L

        // The duplicate check is the same as for combinations. Unlike the required-option paths, a
        // duplicate here leaves the selection untouched.
        val isContains =
            productOptionCompleteInfoListValue()?.map { it.optionId }?.any { it == listOf(id) }
                ?: false
        if (isContains) {
            showSnackBar(
                ShoppingSolreRaSnackBarInfo(
                    text = ResourceUtil.getStringRes(AppResources.ErrorCodes.OPTION_ALREADY_ADDED),
                    iconRes = -1
                )
            )
            return
        }

        // totalPrice stores the product price while the supplement's own price goes to addPrice;
        // the group title and option name are stored as one-element lists.
        appendCompleteOption(
            ShoppingLiveProductOptionCompleteInfo(
                optionId = listOf(id),
                optionName = optionName,
                quantity = 1,
                totalPrice = price,
                addPrice = addPrice.toInt(),
                optionGroupInfo = listOf(groupName),
                selectedOptionList = listOf(optionName),
                priceIncreaseSelectOptionType = ShoppingLiveProductItemElementType.SUPPLEMENT,
                itemType = ShoppingLiveProductItemType.SUPPLEMENTED
            )
        )
    }

    /**
     * Copies every existing entry, appends the new one, and orders the result with
     * OptionOrderComparator, so callers never mutate the published list.
     */
    private fun appendCompleteOption(completeInfo: ShoppingLiveProductOptionCompleteInfo) {
        val optionList = productOptionCompleteInfoListValue() ?: emptyList<ShoppingLiveProductOptionCompleteInfo>()
        // copy() here is the data-class copy, which creates new entry objects with the same field
        // values.
        val tempCompleteInfo = optionList.map { it.copy() }.toMutableList()
        tempCompleteInfo.add(completeInfo)
        updateCompleteOptionList(tempCompleteInfo.sortedWith(OptionOrderComparator()))
    }

    /**
     * The single writer of the complete list. The today-dispatch warning is checked before the
     * list is published, and every change (add, remove, quantity) passes through here.
     */
    private fun updateCompleteOptionList(completeOptionInfoList: List<ShoppingLiveProductOptionCompleteInfo>) {
        this.showTodayDispatchErrorIfNeeded(completeOptionInfoList)
        this._productOptionCompleteInfoList.value = completeOptionInfoList
    }

    /**
     * Shows a one-time warning when the list contains a today-dispatch option and at least one
     * entry reports that today dispatch is unavailable.
     */
    private fun showTodayDispatchErrorIfNeeded(completeOptionInfoList: List<ShoppingLiveProductOptionCompleteInfo>) {
        // Lists with no today-dispatch entry, including an empty list, never warn.
        if (completeOptionInfoList.none { it.todayDispatch == true }) return
        // Once the warning has been shown, later lists are not checked again, even after removals.
        if (this.isAlreadyShownTodayDispatchUnavailableMessage) return
        if (completeOptionInfoList.any { it.isTodayDispatchUnavailable() }) {
            this.isAlreadyShownTodayDispatchUnavailableMessage = true
            val iconRes = AppResources.Icons.ERROR
            val defaultErrorText: String =
                ResourceUtil.getStringRes(AppResources.ErrorCodes.TODAY_DISPATCH_UNAVAILABLE)
            this.showSnackBar(
                ShoppingSolreRaSnackBarInfo(
                    text = defaultErrorText,
                    iconRes = iconRes
                )
            )
            ViewerLogger.logInfo(
                logTag,
                "$logTag > showTodayDispatchErrorIfNeeded > Not Available TodayDispatch > completeOptionInfoList=$completeOptionInfoList"
            )
        }
    }

    /**
     * Builds the purchase body from the complete list, the lookup result, the tr code and the
     * chosen pay type, then posts it with the viewer id. A body that cannot be built goes to
     * onRequestBodyError instead.
     */
    private fun requestPurchase() {
        this.setLoading(true)
        // Inside runCatching, a missing complete list or lookup result throws a
        // NullPointerException, so both cases take the onFailure path.
        val bodyResult = kotlin.runCatching {
            val optionCompleteInfo = productOptionCompleteInfoListValue()
                ?: throw NullPointerException("productOptionCompleteInfoListValue is Null")
            val optionSelectResult = productOptionSelectResultValue()
                ?: throw NullPointerException("productOptionSelectResultValue is Null")
            return@runCatching optionSelectResult.getPurchaseRequestBody(
                completeInfoList = optionCompleteInfo,
                trCode = viewerRequestInfo.getTr(),
                deliveryFeePayType = this.selectedDeliveryFeePayType
            )
        }
        // Order requests use getViewerId as the broadcast id, while the lookup uses getLiveId.
        bodyResult.onSuccess { requestBody ->
            val broadcastId: Long = viewerRequestInfo.getViewerId()
            ViewerLogger.logInfo(
                logTag,
                "상품구매(${ShoppingLiveProductOptionSelectRequestType.PURCHASE.text}) " +
                        "API 요청 $logTag > requestProductPurchase > " +
                        "broadcastId=$broadcastId, " +
                        "productKey=$productKey, " +
                        "requestBody=${requestBody.requestBodyToString()}"
            )
            (repository.postProductOnPurchase(
                    broadcastId = broadcastId,
                    productKey = productKey,
                    body = requestBody
                ).doFinally {
                        // doFinally clears loading after success or error and also on disposal, so
                        // the spinner does not stay on.
                        setLoading(false)
                    }
                    .subscribe(::onSuccessProductPurchaseResult, ::onErrorProductPurchaseResult)).addTo(this.disposable)
        }
        // The message from getRequiredBodyErrorMessage is only the log tag; the user sees the
        // generic request-failed text.
        bodyResult.onFailure { throwable ->
            onRequestBodyError(
                throwable,
                productOptionSelectResultValue().getRequiredBodyErrorMessage(ShoppingLiveProductOptionSelectRequestType.PURCHASE)
            )
        }
    }

    /**
     * Same steps as requestPurchase, but it builds a cart body and posts it to the cart endpoint,
     * with results going to the cart handlers.
     */
    private fun requestCart() {
        this.setLoading(true)
        val bodyResult = kotlin.runCatching {
            val optionCompleteInfo = productOptionCompleteInfoListValue()
                ?: throw NullPointerException("completeInfoList is Null")
            val optionSelectResult = productOptionSelectResultValue()
                ?: throw NullPointerException("productOptionSelectResultValue is Null")
            return@runCatching optionSelectResult.getCartRequestBody(
                completeInfoList = optionCompleteInfo,
                trCode = viewerRequestInfo.getTr(),
                deliveryFeePayType = this.selectedDeliveryFeePayType
            )
        }
        // The request body is logged in full before sending, together with the broadcast id and
        // product key.
        bodyResult.onSuccess { requestBody ->
            val broadcastId: Long = viewerRequestInfo.getViewerId()
            ViewerLogger.logInfo(
                logTag,
                "상품구매(${ShoppingLiveProductOptionSelectRequestType.CART.text}) " +
                        "API 요청 $logTag > requestProductCart > " +
                        "broadcastId=$broadcastId, " +
                        "productKey=$productKey, " +
                        "requestBody=${requestBody.requestBodyToString()}"
            )
            (repository.postProductOnCart(
                    broadcastId = broadcastId,
                    productKey = productKey,
                    body = requestBody
                ).doFinally { setLoading(false) }
                    .subscribe(
                        ::onSuccessProductCartResult,
                        ::onErrorProductCartResult
                    )).addTo(this.disposable)
        }
        // Body-building failures log a message specific to the cart request.
        bodyResult.onFailure { throwable ->
            onRequestBodyError(
                throwable,
                productOptionSelectResultValue().getRequiredBodyErrorMessage(ShoppingLiveProductOptionSelectRequestType.CART)
            )
        }
    }

    /**
     * Same steps as requestPurchase, but it builds a gift body and routes results to the gift
     * handlers.
     */
    private fun requestGift() {
        this.setLoading(true)
        val bodyResult = kotlin.runCatching {
            val optionCompleteInfo = productOptionCompleteInfoListValue()
                ?: throw NullPointerException("completeInfoList is Null")
            val optionSelectResult = productOptionSelectResultValue()
                ?: throw NullPointerException("completeInfoList is Null")
            return@runCatching optionSelectResult.getGiftRequestBody(
                completeInfoList = optionCompleteInfo,
                trCode = viewerRequestInfo.getTr(),
                deliveryFeePayType = this.selectedDeliveryFeePayType
            )
        }
        // A gift success opens the returned link in a web modal, just as purchase does.
        bodyResult.onSuccess { requestBody ->
            val broadcastId: Long = viewerRequestInfo.getViewerId()
            ViewerLogger.logInfo(
                logTag,
                "상품구매(${ShoppingLiveProductOptionSelectRequestType.GIFT.text}) " +
                        "API 요청 $logTag > requestProductGift > " +
                        "broadcastId=$broadcastId, " +
                        "productKey=$productKey, " +
                        "requestBody=${requestBody.requestBodyToString()}"
            )
            (repository.postProductOnGift(
                    broadcastId = broadcastId,
                    productKey = productKey,
                    body = requestBody
                ).doFinally {
                        setLoading(false)
                    }
                    .subscribe(::onSuccessProductGiftResult, ::onErrorProductGiftResult)).addTo(this.disposable)
        }
        bodyResult.onFailure { throwable ->
            onRequestBodyError(
                throwable,
                productOptionSelectResultValue().getRequiredBodyErrorMessage(ShoppingLiveProductOptionSelectRequestType.GIFT)
            )
        }
    }

    /**
     * Loads the option data for the product using the live id. Only the first call zips the
     * request with a timer, so its result is emitted no earlier than the platform's medium
     * animation time.
     */
    private fun requestProductOptionSelectResult(isFirstRequest: Boolean) {
        this.setLoading(true)
        ViewerLogger.logInfo(
            logTag,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.LOOKUP.text}) " +
                    "API 요청 $logTag > requestProductOptionSelectResult > " +
                    "broadcastId=${viewerRequestInfo.getLiveId()}, " +
                    "productKey=${productKey}"
        )
        // Retries reuse the plain request, so they respond as soon as the server does.
        var requestObservable = repository.getProductOptionSelect(
            broadcastId = viewerRequestInfo.getLiveId(),
            productKey = productKey
        )
        // Single.zip waits for both sources. If the response arrives before the timer, emission
        // waits for the timer, and a request error still ends the zip immediately.
        if (isFirstRequest) {
            requestObservable = observableIoToMain(
                Single.zip(
                    requestObservable,
                    Single.timer(
                        ResourceUtil.getIntegerRes(
                            android.R.integer.config_mediumAnimTime
                        ).toLong(), TimeUnit.MILLISECONDS
                    )
                ) { result: ShoppingLiveProductOptionSelectResult, _: Long?
                    ->
                    result
                }
            )
        }
        (requestObservable
                .doFinally {
                    // Loading is cleared after the zipped or plain request ends, whichever path
                    // was taken.
                    setLoading(false)
                }
                .subscribe(
                    ::onSuccessProductDetailInfoResult,
                    ::onErrorProductDetailInfoResult
                )).addTo(this.disposable)
    }

    /**
     * Sends the view-logging call built from the stored lookup result and the tr code. It does not
     * touch the loading flag, and its failures are only logged.
     */
    private fun requestLogEye() {
        // Needs the lookup result that onSuccessProductDetailInfoResult stored just before calling
        // this.
        val bodyResult = kotlin.runCatching {
            return@runCatching (this.productOptionSelectResultValue()
                ?: throw NullPointerException("productOptionSelectResultValue is Null")).getLogEyeRequestBody(
                trCode = viewerRequestInfo.getTr()
            )
        }
        // Results go to the log-eye handlers, which only log.
        bodyResult.onSuccess { requestBody ->
            val broadcastId: Long = viewerRequestInfo.getViewerId()
            ViewerLogger.logInfo(
                logTag,
                "상품구매(${ShoppingLiveProductOptionSelectRequestType.LOG_EYE.text}) " +
                        "API 요청 $logTag > requestProductLogEye > " +
                        "broadcastId=$broadcastId, " +
                        "productKey=$productKey, " +
                        "requestBody=${requestBody.requestBodyToString()}"
            )
            (repository.postProductOnEye(
                    broadcastId = broadcastId,
                    productKey = productKey,
                    body = requestBody
                ).subscribe(
                    ::onSuccessProductLogEyeResult,
                    ::onErrorProductLogEyeResult
                )).addTo(this.disposable)
        }
        // A body-building failure is logged without showing anything to the user.
        bodyResult.onFailure { throwable ->
            ViewerLogger.logError(
                logTag,
                productOptionSelectResultValue().getRequiredBodyErrorMessage(ShoppingLiveProductOptionSelectRequestType.LOG_EYE) + " => " + throwable.message,
                throwable
            )
        }
    }

    /**
     * Every selection change passes through here, which re-triggers the option-group and
     * purchase-layout mediators.
     */
    private fun updateSelectedOptionInfo(info: ShoppingLiveProductDetailDisplayOptionSelectedInfo) {
        this.optionRequiredSelectedInfo.value = info
    }

    /**
     * These getters expose read-only LiveData views; all writes stay inside this ViewModel.
     */
    fun getCartAndGiftPadding(): LiveData<Int?> {
        return this.cartAndGiftPadding
    }

    fun getEnableLayoutPurchase(): LiveData<Boolean?> {
        return this.enableLayoutPurchase
    }

    fun getIsShowKeyboard(): LiveData<Boolean?> {
        return this.isShowKeyboard
    }

    fun getOpenWebModal(): LiveData<String?> {
        return this.openWebModal
    }

    fun getProductDeliveryDisplayList(): LiveData<List<ProductDeliveryDisplayItem>> {
        return this.productDeliveryDisplayList
    }

    fun getProductDetailSupplementOptionGroupInfoList(): LiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?> {
        return this.productDetailSupplementOptionGroupInfoList
    }

    fun getProductOptionCompleteInfoList(): LiveData<List<ShoppingLiveProductOptionCompleteInfo>?> {
        return this.productOptionCompleteInfoList
    }

    fun getProductOptionGroupInfoList(): LiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>?> {
        return this.productOptionGroupInfoList
    }

    fun getShowCartButton(): LiveData<Boolean?> {
        return this.showCartButton
    }

    fun getShowCartGiftDivider(): LiveData<Boolean?> {
        return this.showCartGiftDivider
    }

    fun getShowErrorLayout(): LiveData<ShoppingLiveProductApiErrorInfo?> {
        return this.showErrorLayout
    }

    fun getShowGiftButton(): LiveData<Boolean?> {
        return this.showGiftButton
    }

    fun getShowLayoutCartGift(): LiveData<Boolean?> {
        return this.showLayoutCartGift
    }

    fun getShowLayoutPurchase(): LiveData<Boolean?> {
        return this.showLayoutPurchase
    }

    fun getShowLoading(): LiveData<Boolean?> {
        return this.showLoading
    }

    /**
     * Emits Unit each time login is required. Because the value is kept, observers attached later
     * also receive the last signal.
     */
    fun getShowLoginDialog(): LiveData<Unit?> {
        return this.showLoginDialog
    }

    fun getShowOutOfStock(): LiveData<Boolean?> {
        return this.showOutOfStock
    }

    fun getShowPurchaseButton(): LiveData<Boolean?> {
        return this.showPurchaseButton
    }

    fun getShowSnackBar(): LiveData<ShoppingSolreRaSnackBarInfo?> {
        return this.showSnackBar
    }

    /**
     * 장바구니 추가
     */
    fun cartIfValid() {
        // A failed prerequisite check has already shown a snackbar or the login dialog, so it
        // simply returns here.
        if (!checkPurchasePrerequisites()) return

        this.requestCart()
    }

    /**
     * 구매하기
     */
    fun purchaseIfValid() {
        // Purchase uses the same gate as cart and gift.
        if (!checkPurchasePrerequisites()) return

        this.requestPurchase()
    }

    /**
     * 선물하기
     */
    fun giftIfValid() {
        // Gift uses the same gate as cart and purchase.
        if (!checkPurchasePrerequisites()) return

        this.requestGift()
    }

    /**
     * Handles a click in a supplement group: it adds the option, then collapses the expanded
     * group.
     */
    fun onOptionClicked(option: ShoppingLiveProductDetailDisplayOptionItemInfo) {
        this.addSupplementOption(option.optionName)
        // Called with the default null, which always sets the index to null and collapses any
        // expanded group.
        this.setOptionGroupIndex()
    }

    /**
     * Rebuilds the complete list by passing each entry through OptionSelectionMapper for the given
     * ids and dropping entries the mapper turns into null. A missing list is treated as empty.
     */
    fun removeCompleteOptions(optionIdList: List<Long>) {
        val tempCompleteInfo = productOptionCompleteInfoListValue()
        // The result goes through updateCompleteOptionList, so the today-dispatch check runs on
        // removals as well.
        updateCompleteOptionList(
            (tempCompleteInfo ?: ArrayList<ShoppingLiveProductOptionCompleteInfo>())
                .asSequence()
                .map(OptionSelectionMapper(optionIdList))
                .filterNotNull()
                .toList()
        )
    }

    /**
     * Disposing first cancels in-flight requests, so their handlers do not run after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        this.disposable.dispose()
        super.onCleared()
    }

    /**
     * Records a required-option pick in the selection and tries to complete an option from it. The
     * option type is read from the lookup result's first option.
     */
    fun selectOption(option: ShoppingLiveProductDetailDisplayOptionItemInfo) {
        val optionName = option.optionName
        // With no current selection, the pick is applied to a fresh default selection.
        val selected = (optionRequiredSelectedInfoValue() ?: ShoppingLiveProductDetailDisplayOptionSelectedInfo()).updateOptionInfo(
            option.optionIndex,
            optionName
        )
        // This path reads options through the raw lookup result, while computeOptionGroups reads
        // them through the detail projection; both come from the same value.
        val optionType = productOptionSelectResultValue()
            ?.shoppingProductDetail
            ?.options
            ?.get(0)
            ?.optionType

        // For any type other than combination or simple, including a null type, the pick is not
        // stored.
        when (optionType) {
            // The selection is published before the add attempt, because a completed or duplicate
            // option replaces it with a reset selection right after.
            ShoppingLiveProductDetailOptionType.COMBINATION -> {
                updateSelectedOptionInfo(selected)
                addCombinationOption(option, selected)
            }

            ShoppingLiveProductDetailOptionType.SIMPLE -> {
                updateSelectedOptionInfo(selected)
                addSimpleOption(option, selected)
            }

            else -> {}
        }
    }

    /**
     * Toggles the expanded supplement group: passing the current index collapses it, and any other
     * index expands that group. For example, with 2 expanded, passing 2 gives null and passing 3
     * gives 3.
     */
    fun setOptionGroupIndex(position: Int? = null) {
        this.optionSupplementSelectedInfo.value =
            if (this.optionSupplementSelectedInfo.value == position) null else position
    }

    /**
     * Stores the keyboard visibility reported by the view so that observers can react to it.
     */
    fun setShowKeyboard(visibility: Boolean) {
        this._isShowKeyboard.value = visibility
    }

    /**
     * Sets a new quantity on the entries whose id list equals optionIdList. The value is validated
     * against the product's quantity rules, and entries with other ids are left unchanged.
     */
    fun updateQuantity(optionIdList: List<Long>, quantity: Int) {
        val tempCompleteInfo = productOptionCompleteInfoListValue() ?: emptyList()
        val newCompleteInfo = tempCompleteInfo.map {
            // Matching uses whole-list equality, so single-product entries with an empty id list
            // match only an empty optionIdList.
            if (it.optionId == optionIdList) {
                // The quantity stored is the one checkValidQuantityIfNeeded returns. When it
                // corrects a min or max violation, the callback shows the corrected value, and
                // time records when the change was made.
                it.copy(
                    quantity = productDetailResultValue().checkValidQuantityIfNeeded(
                        it.itemType,
                        quantity
                    ) { minMax, replaceQuantity ->
                        showQuantityErrorSnackBar(
                            minMax = minMax,
                            replaceQuantity = replaceQuantity,
                            originalQuantity = quantity
                        )
                    }, time = System.currentTimeMillis()
                )
            } else it
        }
        // Publishing the new list re-evaluates the purchase layout and the enable flag.
        this.updateCompleteOptionList(newCompleteInfo)
    }

    /**
     * Clears the chosen names after groupOrder and toggles postEnableRegOrder. The same group
     * order given twice gives null.
     */
    fun updateSelectedOptionNames(groupOrder: Int?) {
        val selected = optionRequiredSelectedInfoValue() ?: ShoppingLiveProductDetailDisplayOptionSelectedInfo()
        // A null groupOrder clears every name but keeps the list length.
        val newNames: List<String?> = if (groupOrder == null) {
            selected.selectedOptionList.map { null }
        } else {
            // Indices up to groupOrder are kept. For example, names [A, B, C] with groupOrder 0
            // become [A, null, null].
            selected
                .selectedOptionList
                .mapIndexed { index, option ->
                    if (index > groupOrder) null else option
                }
        }
        // Publishing the copy rebuilds the option groups and re-evaluates the purchase layout.
        updateSelectedOptionInfo(
            selected.copy(
                selectedOptionList = newNames,
                postEnableRegOrder = if (selected.postEnableRegOrder == groupOrder) null else groupOrder
            )
        )
    }

    companion object {
        /**
         * The class's simple name serves as the tag for every log line in this ViewModel.
         */
        private val logTag = ProductDetailViewModel::class.java.simpleName
    }
}
