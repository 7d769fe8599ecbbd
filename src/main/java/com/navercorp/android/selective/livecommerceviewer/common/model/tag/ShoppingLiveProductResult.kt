/*
 * Holds one product shown in the live-commerce viewer and turns its fields into display text and a
 * purchase link. An instance can be built directly, copied from another instance, mapped from an
 * external product, or refreshed from a session-io update through copyFromSessionIo. Price text
 * checks broadcastProductStatus first, then a zero price, and otherwise formats extras.price or
 * price with thousands separators. getProductLink starts from productBridgeUrl, which
 * updateProductBridgeUrlTrCode may already have rewritten in place, and adds more query parameters
 * only for non-external products. isValidDiscountRate, isTodayDispatch and getNaverPayVisibility
 * all need isSale(), so a null status hides them.
 */
package com.navercorp.android.selective.livecommerceviewer.common.model.tag

import android.net.Uri
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveSessionIoProductResult
import com.navercorp.android.selective.livecommerceviewer.common.model.arlive.ShoppingLiveArProductResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.appendQueryParam
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.encodeUrlComponent
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.replaceTrCode
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.resizedImageUrl
import com.navercorp.android.selective.livecommerceviewer.common.tools.glide.ImageSize
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLiveReturnParamsRequestParam
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import resources.R

/**
 * 상품 정보
 */
data class ShoppingLiveProductResult(
    var key: String? = "",
    var name: String? = "",
    var image: String? = "",
    var brandName: String? = "",
    var mallName: String? = "",
    var price: Int? = 0,
    var represent: Boolean? = false,
    var extras: ShoppingLiveProductExtrasResult? = null,
    var discountRate: Int? = 0,
    var specialPrice: Int? = 0,
    var zzim: Boolean? = false,
    var liveDiscountProductPeriodType: LiveDiscountProductPeriodType? =
        LiveDiscountProductPeriodType.NONE,
    val liveDiscountEndDate: String? = "",
    val broadcastProductStatus: ShoppingSolreRaLiveProductStatus? = null,
    val rangePrice: Boolean? = false,
    val productType: String? = "",
    val stock: Int? = 0,
    val isNpaySaving: Boolean? = false,
    val useAr: Boolean? = false,
    val arProduct: ShoppingLiveArProductResult? = null,
    private var productBridgeUrl: String? = null,
    val activeLiveDiscount: Boolean? = false,
    val shoppingLivePurchaseView: Boolean? = null,
    val todayDispatch: Boolean? = false,
    var isExternalProduct: Boolean? = false,
) {
    companion object {
        /**
         * Tag passed to ViewerLogger by getProductLink and updateProductBridgeUrlTrCode.
         */
        private val TAG = ShoppingLiveProductResult::class.java.simpleName

        /**
         * Copies only the first eight fields. The rest take their defaults: broadcastProductStatus
         * is null, so isSale() is false, and isExternalProduct is false.
         */
        fun newInstance(result: ShoppingLiveProductResult): ShoppingLiveProductResult {
            return ShoppingLiveProductResult(
                key = result.key,
                name = result.name,
                image = result.image,
                brandName = result.brandName,
                mallName = result.mallName,
                price = result.price,
                represent = result.represent,
                extras = result.extras,
            )
        }

        fun newInstance(
            externalProductResult: ShoppingLiveExternalProductResult
        ): ShoppingLiveProductResult {
            // Null title, image and refProductType become empty strings. isExternalProduct is set
            // to true, so getProductLink adds only externalServiceId to productBridgeUrl.
            return ShoppingLiveProductResult(
                    key = externalProductResult.productKey,
                    productType = externalProductResult.refProductType?.name ?: "",
                    image = externalProductResult.imageUrl ?: "",
                    name = externalProductResult.title ?: "",
                    discountRate = externalProductResult.discountRate,
                    price = externalProductResult.suitablePrice,
                    productBridgeUrl = externalProductResult.productBridgeUrl,
                    broadcastProductStatus = externalProductResult.externalProductStatus,
                    represent = externalProductResult.represent,
                    isExternalProduct = true,
                )
        }
    }

    /**
     * Needs both a true isNpaySaving and a sale status; a null status gives false.
     */
    fun getNaverPayVisibility(): Boolean = isNpaySaving == true && isSale()

    // 할인 퍼센트 표시 텍스트 반환
    fun getDiscountPercentText(): String = if (isValidDiscountRate()) "$discountRate%" else ""

    /**
     * extras.price wins over price. For example, 12000 becomes "12,000" through "%,d" in the
     * default locale. If both are null, the result is the Int 0 rather than a string.
     * getSuitablePrice reaches this only after isFreePrice() is false, so at least one price is
     * non-zero there.
     */
    private fun getPriceOrExtraPrice() =
        this.extras?.price?.run {
            String.format("%,d", this)
        } ?: this.price?.run { String.format("%,d", this) } ?: 0

    // 썸네일 타입에 맞게 리사이즈된 상품 이미지 URL 반환
    fun getResizedProductImageUrl(thumbNailType: ImageSize = ImageSize.SQUARE_MEDIUM): String =
        this.image?.run { resizedImageUrl(this, thumbNailType) } ?: ""

    // 범위 가격 문자열 반환
    private fun getRangePriceString(): String = if (rangePrice == true) " ~" else ""

    // 가격에 따라 무료 표시여부를 결정
    private fun isFreePrice(): Boolean = (this.extras?.price ?: this.price ?: 0) == 0

    // 상품 구매 링크 반환
    fun getProductLink(viewerRequestInfo: ShoppingSolreRaRequestInfo): String {
        // Logs the raw server URL and the request info before any parameter is added, so the log
        // shows the input rather than the final link.
        ViewerLogger.logInfo(
            TAG,
            "ShoppingLiveProductResult > getProductBridgeUrl > 서버 응답값 productBridgeUrl = $productBridgeUrl, viewerRequestInfo = ${viewerRequestInfo.getViewerInfoString()}, " +
                    "viewerRequestInfo.getShortClipId() = ${viewerRequestInfo.getShortClipId()}, " +
                    "viewerRequestInfo.getParamShortClipId() = ${viewerRequestInfo.getParamShortClipId()}, " +
                    "productType=$productType, isExternalProduct=$isExternalProduct, isShoppingProduct()=${isShoppingProduct()}",
        )
        // Builds on a local copy, so the stored productBridgeUrl stays as the server gave it and
        // each call gives the same link. A null productBridgeUrl gives an empty string.
        var productLink =
            productBridgeUrl?.let {
                // The configured externalServiceId is encoded before it is appended. Both external
                // and shopping products receive it.
                val externalServiceId =
                    encodeUrlComponent(ShoppingSolreRaSdkConfigsManager.externalServiceId)
                appendQueryParam(it, "externalServiceId", externalServiceId)
            }

        // A null isExternalProduct fails this check just like true does, so such products get only
        // externalServiceId and no window, header or return parameters.
        if (isExternalProduct == false) {
            productLink =
                productLink
                    ?.let { appendQueryParam(it, "isNewWindow", "true") }
                    ?.let { appendQueryParam(it, "hasHeader", "false") }
                    ?.let { url -> addEncodedReturnParameterIfNeeded(url, viewerRequestInfo) }
        }

        return productLink ?: ""
    }

    /**
     * Builds the returnParams JSON from the request info and adds it as the last query parameter,
     * after isNewWindow and hasHeader.
     */
    private fun addEncodedReturnParameterIfNeeded(
        productBridgeUrl: String,
        viewerRequestInfo: ShoppingSolreRaRequestInfo,
    ): String {
        val returnParamsRequestParam =
            ShoppingLiveReturnParamsRequestParam().apply {
                val shortClipId =
                    if (viewerRequestInfo.isShortClip()) {
                        viewerRequestInfo.getShortClipId()
                    } else {
                        viewerRequestInfo.getParamShortClipId()
                    }

                // Only a positive id is written, so 0 or a negative id leaves shortclipId unset in
                // the JSON.
                if (shortClipId > 0) {
                    this.shortclipId = shortClipId
                }

                // Each of the four external-user values is copied only when it is not blank, so
                // blank values stay unset.
                if (viewerRequestInfo.getExternalUserEsuk().isNotBlank()) {
                    this.esuk = viewerRequestInfo.getExternalUserEsuk()
                }
                if (viewerRequestInfo.getExternalUserEsun().isNotBlank()) {
                    this.esun = viewerRequestInfo.getExternalUserEsun()
                }
                if (viewerRequestInfo.getExternalUserEsua().isNotBlank()) {
                    this.esua = viewerRequestInfo.getExternalUserEsua()
                }
                if (viewerRequestInfo.getExternalUserEsug().isNotBlank()) {
                    this.esug = viewerRequestInfo.getExternalUserEsug()
                }
            }
        val returnParams = returnParamsRequestParam.getJsonString()
        // Uri.Builder.appendQueryParameter encodes the JSON string itself, which is why
        // returnParams is not encoded by hand here.
        return Uri.parse(productBridgeUrl)
            .buildUpon()
            .appendQueryParameter("returnParams", returnParams)
            .toString()
    }

    // 쇼핑라이브 구매 뷰 사용 여부를 반환
    fun isShoppingLivePurchaseView(): Boolean = shoppingLivePurchaseView ?: false

    /**
     * Used only in the log message of getProductLink. A null isExternalProduct makes this false.
     */
    private fun isShoppingProduct(): Boolean =
        ShoppingLiveProductType.isShopping(productType) && isExternalProduct == false

    // 장소타입 여부 반환
    fun isPlace(): Boolean = ShoppingLiveProductType.isPlace(productType)

    // 구매 가능한 상태인지 반환
    fun isSale(): Boolean = broadcastProductStatus?.run { isSale() } == true

    // 마감 종료상태 여부를 반환한다.
    fun isProductStatusClose(): Boolean = broadcastProductStatus?.run { isClose() } == true

    // 적당한 가격(실질가격) 반환
    fun getSuitablePrice(): String =
        when {
            // A not-for-sale status shows its own string resource in place of any price, ahead of
            // the free check. The null check on the left lets the status be used directly on the
            // right.
            broadcastProductStatus?.isNotSale() == true ->
                broadcastProductStatus.run { ResourceUtil.getStringRes(strId) }

            // When the chosen price is 0 or both prices are null, the free-product text is shown,
            // plus " ~" if rangePrice is true.
            isFreePrice() -> ResourceUtil.getStringRes(R.string.shopping_live_free_product) + getRangePriceString()

            else -> {
                // For example, price 12000 with rangePrice true puts "12,000" into the price
                // resource and then appends " ~".
                ResourceUtil.getFormattedString(R.string.shopping_live_viewer_product_price, getPriceOrExtraPrice()) +
                    getRangePriceString()
            }
        }

    // 품절임박 여부를 반환한다.
    fun isOutOfStockSoon(): Boolean =
        broadcastProductStatus?.run { isSale() } == true && stock?.run { this <= 5 } == true

    // 오늘 발송 여부를 반환한다. 판매 종료시 오늘 발송여부를 표기하지 않는다
    fun isTodayDispatch(): Boolean = isSale() && todayDispatch == true

    // 라이브 할인 진행중 여부를 반환한다.
    fun isOnLiveDiscount(): Boolean = activeLiveDiscount ?: false

    // 할인된 가격을 표시할 유효한 상태인지 여부를 반환한다.
    fun isValidDiscountRate(): Boolean = !discountRate.isNullOrZero() && isSale()

    /**
     * Depends on the useAr flag alone, not on whether arProduct is present.
     */
    fun isArLiveProduct(): Boolean = useAr == true

    /**
     * Returns a new object and leaves this one unchanged. Fields that newItem does not carry keep
     * their current values here: brandName, extras, zzim, arProduct and isExternalProduct.
     * productBridgeUrl is taken from newItem, so a trCode applied earlier to this object is not
     * carried over.
     */
    fun copyFromSessionIo(newItem: ShoppingLiveSessionIoProductResult) =
        this.copy(
            key = newItem.key,
            name = newItem.name,
            image = newItem.image,
            mallName = newItem.mallName,
            price = newItem.price,
            represent = newItem.represent,
            discountRate = newItem.discountRate,
            specialPrice = newItem.specialPrice,
            liveDiscountProductPeriodType = newItem.liveDiscountProductPeriodType,
            liveDiscountEndDate = newItem.liveDiscountEndDate,
            broadcastProductStatus = newItem.broadcastProductStatus,
            rangePrice = newItem.rangePrice,
            productType = newItem.productType,
            stock = newItem.stock,
            isNpaySaving = newItem.isNpaySaving,
            useAr = newItem.useAr,
            productBridgeUrl = newItem.productBridgeUrl,
            activeLiveDiscount = newItem.activeLiveDiscount,
            shoppingLivePurchaseView = newItem.shoppingLivePurchaseView,
            todayDispatch = newItem.todayDispatch,
        )

    fun updateProductBridgeUrlTrCode(trCode: String?) {
        // A null or empty trCode leaves productBridgeUrl untouched and only logs a warning.
        if (trCode.isNullOrEmpty()) {
            ViewerLogger.logWarning(
                TAG,
                "ShoppingLiveProductResult > updateProductBridgeUrlTrCode(): trCode=${trCode}, trCode is null or Empty",
            )
            return
        }

        // productBridgeUrl may still be null when it is passed to replaceTrCode.
        val updatedProductBridgeUrl = replaceTrCode(productBridgeUrl, trCode)
        ViewerLogger.logWarning(
            TAG,
            "ShoppingLiveProductResult > updateProductBridgeUrlTrCode(): " +
                    "trCode=${trCode}, productBridgeUrl= $productBridgeUrl, updatedProductBridgeUrl= $updatedProductBridgeUrl",
        )
        // Mutates the stored URL, which later getProductLink calls build on. Because this is a
        // data-class property, the change also alters equals and hashCode.
        productBridgeUrl = updatedProductBridgeUrl
    }

    /**
     * Creates a new Gson for each call and serializes every field, including the private
     * productBridgeUrl.
     */
    fun toJsonObject(): JsonObject = GsonBuilder().create().toJsonTree(this).asJsonObject
}
