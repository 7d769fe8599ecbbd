/*
 * Builds the JSON request bodies for the purchase, gift, cart and LogEye calls from a
 * ShoppingLiveProductOptionSelectResult, and answers related questions about the same result:
 * which option combination, simple option ids or supplement product match the user's selection,
 * which buttons to show, and which delivery fee pay type to send. Every builder reads the receiver
 * and its nested shoppingProductDetail, fails fast on missing required fields, and serialises the
 * result with toJsonObject. getRequiredBodyErrorMessage lists the same fields, so the values
 * behind a failed build can be logged. The lookup helpers accept a null receiver and return null,
 * false or an empty result instead of throwing.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

import com.naver.prismplayer.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isFalseOrNull
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isTrueOrNull
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isNotNullOrBlank
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryMethodType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailOptionType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionSelectedInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getOptionNameByIndex
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getRequestPurchaseBody
import com.navercorp.android.selective.livecommerceviewer.model.result.product.request.ShoppingLiveProductCartCreate
import com.navercorp.android.selective.livecommerceviewer.model.result.product.request.ShoppingLiveProductDetailCartProduct
import com.navercorp.android.selective.livecommerceviewer.model.result.product.request.ShoppingLiveProductLogEyeCreate
import com.navercorp.android.selective.livecommerceviewer.model.result.product.request.ShoppingLiveProductPurchaseCreate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 상세 상품 정보에서 구매/선물하기/장바구니 API 호출시 필요한 데이터를 생성하고 확인하는 기능
 */

/** 구매 API Request Param 생성 */
fun ShoppingLiveProductOptionSelectResult.getPurchaseRequestBody(
    completeInfoList: List<ShoppingLiveProductOptionCompleteInfo>,
    trCode: String,
    deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
): RequestBody {
    // Each required field is read with an elvis throw, so the first missing one aborts the build
    // with a NullPointerException naming it. deliveryMethodType takes only the first listed method
    // and falls back to NONE, and modelName is always sent empty. productNo is checked a second
    // time inside getRequestPurchaseBody because the earlier elvis result is not kept in a
    // variable.
    return ShoppingLiveProductPurchaseCreate(
        productNo = productNo ?: throw NullPointerException("productNo is Null"),
        naverPaySellerNo = shoppingProductDetail?.channel?.naverPaySellerNo ?: throw NullPointerException("naverPaySellerNo is Null"),
        salePrice = salePrice ?: throw NullPointerException("salePrice is Null"),
        deliveryMethodType = shoppingProductDetail?.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(0)
            ?: ShoppingLiveProductDetailDeliveryMethodType.NONE,
        deliveryFeePayType = deliveryFeePayType,
        shoppingLiveProductOptions = completeInfoList.getRequestPurchaseBody(productNo ?: throw NullPointerException("productNo is Null")),
        channelType = shoppingProductDetail?.channel?.channelType
            ?: throw NullPointerException("channelType is Null"),
        productName = productName ?: throw NullPointerException("productName is Null"),
        trCode = trCode,
        naSiteId = naSiteId ?: throw NullPointerException("naSiteId is Null"),
        category = shoppingProductDetail?.category,
        benefitsView = shoppingProductDetail?.benefitsView,
        benefitsPolicy = shoppingProductDetail?.benefitsPolicy,
        mobileBenefitsPolicy = shoppingProductDetail?.mobileBenefitsPolicy,
        modelName = ""
    ).toJsonObject().toString().toRequestBody("application/json".toMediaType())
}

/** 장바구니 API Request Param 생성 */
fun ShoppingLiveProductOptionSelectResult.getCartRequestBody(
    completeInfoList: List<ShoppingLiveProductOptionCompleteInfo>,
    trCode: String,
    deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
): RequestBody {
    // The cart payload nests the product fields inside ShoppingLiveProductDetailCartProduct.
    // Unlike the purchase payload, it needs channelNo but not naverPaySellerNo or productName, and
    // it carries no category or benefits fields. A missing required value throws a
    // NullPointerException before anything is serialised.
    return ShoppingLiveProductCartCreate(
        channelType = shoppingProductDetail?.channel?.channelType
            ?: throw NullPointerException("channelType is Null"),
        channelNo = channelNo ?: throw NullPointerException("channelNo is Null"),
        product = ShoppingLiveProductDetailCartProduct(
            productNo = productNo ?: throw NullPointerException("productNo is Null"),
            deliveryMethodType = shoppingProductDetail?.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(0)
                ?: ShoppingLiveProductDetailDeliveryMethodType.NONE,
            salePrice = salePrice ?: throw NullPointerException("salePrice is Null"),
            deliveryFeePayType = deliveryFeePayType,
            naSiteId = naSiteId ?: throw NullPointerException("naSiteId is Null"),
            shoppingLiveProductOptions = completeInfoList.getRequestPurchaseBody(
                productNo ?: throw NullPointerException("productNo is Null")
            ),
        ),
        trCode = trCode
    ).toJsonObject().toString().toRequestBody("application/json".toMediaType())
}

/** 선물하기 API Request Param 생성 */
fun ShoppingLiveProductOptionSelectResult.getGiftRequestBody(
    completeInfoList: List<ShoppingLiveProductOptionCompleteInfo>,
    trCode: String,
    deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
): RequestBody {
    // Builds the same ShoppingLiveProductPurchaseCreate type with the same fields and fallbacks as
    // getPurchaseRequestBody; only the argument order differs. A gift request therefore serialises
    // to the same JSON shape as a purchase request for identical inputs.
    return ShoppingLiveProductPurchaseCreate(
        productNo = productNo ?: throw NullPointerException("productNo is Null"),
        naverPaySellerNo = shoppingProductDetail?.channel?.naverPaySellerNo
            ?: throw NullPointerException("naverPaySellerNo is Null"),
        salePrice = salePrice ?: throw NullPointerException("salePrice"),
        shoppingLiveProductOptions = completeInfoList.getRequestPurchaseBody(productNo ?: throw NullPointerException("productNo is Null")),
        deliveryMethodType = shoppingProductDetail?.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(0)
            ?: ShoppingLiveProductDetailDeliveryMethodType.NONE,
        deliveryFeePayType = deliveryFeePayType,
        channelType = shoppingProductDetail?.channel?.channelType
            ?: throw NullPointerException("channelType is Null"),
        productName = productName ?: throw NullPointerException("productName is Null"),
        trCode = trCode,
        naSiteId = naSiteId ?: throw NullPointerException("naSiteId is Null"),
        category = shoppingProductDetail?.category,
        benefitsView = shoppingProductDetail?.benefitsView,
        benefitsPolicy = shoppingProductDetail?.benefitsPolicy,
        mobileBenefitsPolicy = shoppingProductDetail?.mobileBenefitsPolicy,
        modelName = ""
    ).toJsonObject().toString().toRequestBody("application/json".toMediaType())
}

/** LogEye API Request Param 생성 */
fun ShoppingLiveProductOptionSelectResult.getLogEyeRequestBody(trCode: String): RequestBody {
    // Needs only merchantNo and trCode; a null merchantNo throws before serialisation.
    return ShoppingLiveProductLogEyeCreate(
        merchantNo = merchantNo ?: throw NullPointerException("merchantNo is Null"),
        trCode = trCode
    ).toJsonObject().toString().toRequestBody("application/json".toMediaType())
}

/** 선택된 옵션명과 일치하는 조합형 옵션 */
fun ShoppingLiveProductOptionSelectResult?.getCompleteCombinationOptionInfo(selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo): ShoppingLiveProductOptionCombinationResult? {
    // A null receiver, a missing detail or an empty combination list all yield null, so callers
    // cannot tell these cases apart.
    if (this == null) return null
    val detail = this.shoppingProductDetail ?: return null
    if (detail.optionCombinations.isNullOrEmpty()) return null

    var optionCombinations = detail.optionCombinations
    // The number of non-blank selections sets how many leading positions are compared, not which
    // positions are filled. Example: selection ["Red", "L"] over combinations Red/M, Red/L and
    // Blue/L keeps Red/M and Red/L at index 0, then only Red/L at index 1. Selection ["Red", ""]
    // gives a count of 1, so the result is the first of Red/M and Red/L, which is Red/M.
    val selectedCount = selectedOption.selectedOptionList.count { it.isNotNullOrBlank() }
    for (index in 0 until selectedCount) {
        optionCombinations = optionCombinations?.filter {
            it.getOptionNameByIndex(index) == selectedOption.getOptionNameByIndex(index)
        }
    }
    // With no selection the loop does not run, so the first combination is returned; if the
    // filters remove everything, the result is null.
    return optionCombinations?.firstOrNull()
}

/** 선택된 단독형 옵션들의 id 리스트 */
fun ShoppingLiveProductOptionSelectResult?.getCompleteSimpleOptionIdList(selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo): List<Long>? {
    if (this == null) return null
    val detail = this.shoppingProductDetail ?: return null
    val options = detail.options
    // Null or empty options give null, while a selection that matches nothing gives an empty list.
    if (options.isNullOrEmpty()) return null

    val optionIdList = mutableListOf<Long>()
    val optionGroupCount = detail.getOptionGroupCount()
    // One lookup per option group. The name is matched against all options, not only those in that
    // group, so the first option carrying that name wins its id. Groups with no match, or whose
    // match has no id, add nothing, so the list can be shorter than the group count.
    for (index in 0 until optionGroupCount) {
        val optionName = selectedOption.getOptionNameByIndex(index)
        val optionId = options.asSequence()
            .filter { it.name == optionName }
            .map { it.id }
            .filterNotNull()
            .firstOrNull()
        if (optionId != null) {
            optionIdList.add(optionId)
        }
    }
    return optionIdList
}

/** 선택된 단독형 옵션 중 todayDispatch 옵션이 있는지 여부 */
fun ShoppingLiveProductOptionSelectResult?.getCompleteSimpleTodayDispatch(selectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo): Boolean {
    if (this == null) return false
    val detail = this.shoppingProductDetail ?: return false
    val options = detail.options
    // Returns false, the same as "no same-day dispatch", when the receiver, the detail or the
    // options are missing.
    if (options.isNullOrEmpty()) return false

    val optionGroupCount = detail.getOptionGroupCount()
    for (index in 0 until optionGroupCount) {
        val optionName = selectedOption.getOptionNameByIndex(index)
        // Every option whose name equals the selected name at this index is checked, and a null
        // todayDispatch counts as false. The first group that hits returns true right away.
        val todayDispatch = options.asSequence()
            .filter { it.name == optionName }
            .map { it.todayDispatch }
            .any { it == true }
        if (todayDispatch) return true
    }
    return false
}

/** 그룹명과 옵션명이 일치하는 추가상품 */
fun ShoppingLiveProductOptionSelectResult?.getCompleteSupplementOptionInfo(
    selectedGroupName: String,
    selectedOptionName: String
): ShoppingLiveProductDetailSupplementProductResult? {
    if (this == null) return null
    val detail = this.shoppingProductDetail ?: return null
    val supplementProducts = detail.supplementProducts
    if (supplementProducts.isNullOrEmpty()) return null
    // Both the group name and the option name must match exactly; the first such supplement
    // product is returned, or null if none matches.
    return supplementProducts.firstOrNull { it.optionGroupName == selectedGroupName && it.name == selectedOptionName }
}

fun ShoppingLiveProductOptionSelectResult?.showCartButton(): Boolean {
    var isShow = false
    val detail = this?.shoppingProductDetail

    if (detail != null) {
        // All four conditions must hold: cart not restricted, not flagged
        // isCultureCostIncomeDeduction, no coupon or a coupon without restrictCart, and stock
        // above 1, with a null stock counted as 0. The flags are tested with isFalseOrNull, so a
        // flag the server leaves out does not hide the button.
        isShow = detail.isRestrictCart.isFalseOrNull() &&
                detail.isCultureCostIncomeDeduction.isFalseOrNull() &&
                (detail.coupon == null || detail.coupon?.restrictCart.isFalseOrNull()) &&
                (this?.stock ?: 0) > 1

        // Logged at error level every time the detail exists; the value labelled isOutOfStock is
        // the same stock comparison used in isShow.
        Logger.e("ShoppingLiveProductOptionSelectResult"
            , "ShoppingLiveProductOptionSelectResult > showCartButton > isShow=$isShow" +
                " > detail.isRestrictCart=${detail.isRestrictCart}" +
                ", detail.isCultureCostIncomeDeduction=${detail.isCultureCostIncomeDeduction}" +
                ", detail.coupon=${detail.coupon}" +
                ", detail.coupon.restrictCart=${detail.coupon?.restrictCart}" +
                ", isOutOfStock=${(this?.stock ?: 0) > 1}"
        )
    } else {
        // Nothing is computed here, so the button stays hidden whenever the receiver or its detail
        // is null.
        Logger.e("ShoppingLiveProductOptionSelectResult"
            , "ShoppingLiveProductOptionSelectResult > showCartButton > this is null or detail is Null")
    }

    return isShow
}

fun ShoppingLiveProductOptionSelectResult?.showPurchaseButton(): Boolean {
    var isShow = false
    val detail = this?.shoppingProductDetail

    if (detail != null) {
        // payExposure must be exactly true; a null value hides the button, unlike the
        // null-tolerant flags in showCartButton. Stock must also be above 1, with null counted as
        // 0.
        isShow = detail.payExposure == true && (this?.stock ?: 0) > 1

        Logger.e("ShoppingLiveProductOptionSelectResult"
            , "ShoppingLiveProductOptionSelectResult > showPurchaseButton > isShow=$isShow" +
                " > detail.payExposure=${detail.payExposure}" +
                ", isOutOfStock=${(this?.stock ?: 0) > 1}"
        )
    } else {
        Logger.e("ShoppingLiveProductOptionSelectResult"
            , "ShoppingLiveProductOptionSelectResult > showPurchaseButton > this is null or detail is Null")
    }

    return isShow
}

fun ShoppingLiveProductOptionSelectResult?.showGiftButton(): Boolean {
    var isShow = false
    val detail = this?.shoppingProductDetail

    if (detail != null) {
        // The button is shown when benefitsView is absent or its givePresent passes isTrueOrNull,
        // and stock, with null counted as 0, is above 1.
        isShow = (detail.benefitsView == null || detail.benefitsView?.givePresent.isTrueOrNull()) &&
                (this?.stock ?: 0) > 1

        Logger.e("ShoppingLiveProductOptionSelectResult"
            , "ShoppingLiveProductOptionSelectResult > showGiftButton > isShow=$isShow" +
                " > detail.benefitsView=${detail.benefitsView}" +
                ", detail.benefitsView.givePresent=${detail.benefitsView?.givePresent}" +
                ", isOutOfStock=${(this?.stock ?: 0) > 1}"
        )
    } else {
        Logger.e("ShoppingLiveProductOptionSelectResult"
            , "ShoppingLiveProductOptionSelectResult > showGiftButton > this is null or detail is Null")
    }

    return isShow
}

fun ShoppingLiveProductOptionSelectResult?.getRequiredBodyErrorMessage(type: ShoppingLiveProductOptionSelectRequestType): String {
    // An empty string is returned for a null receiver and for any request type not listed below.
    if (this == null) return ""
    val detail = shoppingProductDetail
    val channelType = detail?.channel?.channelType
    // Reads the same derived values the builders send: the first delivery method and the server's
    // deliveryFeePayType. The builders receive deliveryFeePayType as an argument, so the logged
    // value can differ from the one actually sent.
    val deliveryMethodType = detail?.productDeliveryInfo?.deliveryMethodTypes?.getOrNull(0)
    val deliveryFeePayType = detail?.productDeliveryInfo?.deliveryFeePayType

    return when(type) {
        // PURCHASE and GIFT share one message because both build ShoppingLiveProductPurchaseCreate
        // from the same fields.
        ShoppingLiveProductOptionSelectRequestType.PURCHASE, ShoppingLiveProductOptionSelectRequestType.GIFT -> {
            "상품구매(${type.text}) getInvalidRequiredBodyErrorMessage" +
                    " => productNo=$productNo" +
                    ", naverPaySellerNo=${detail?.channel?.naverPaySellerNo}, salePrice=$salePrice" +
                    ", deliveryMethodType=$deliveryMethodType, deliveryFeePayType=$deliveryFeePayType" +
                    ", channelType=$channelType, productName=$productName, naSiteId=$naSiteId"
        }
        // Lists channelNo instead of naverPaySellerNo and productName, matching the fields
        // getCartRequestBody requires.
        ShoppingLiveProductOptionSelectRequestType.CART -> {
            "상품구매(${type.text}) getInvalidRequiredBodyErrorMessage" +
                    " => productNo=$productNo, salePrice=$salePrice" +
                    ", deliveryMethodType=$deliveryMethodType, deliveryFeePayType=$deliveryFeePayType" +
                    ",channelType=$channelType, channelNo=$channelNo, naSiteId=$naSiteId"
        }
        ShoppingLiveProductOptionSelectRequestType.LOG_EYE -> {
            "상품구매(${type.text}) getInvalidRequiredBodyErrorMessage => merchantNo=$merchantNo"
        }
        else -> ""
    }
}

/** 착불 또는 선결제 중 선택 가능한 경우 선결제로 처리 */
fun ShoppingLiveProductOptionSelectResult?.getDeliveryFeePayTypeFromServer(): ShoppingLiveProductDetailDeliveryFeePayType? {
    // This when has no else branch, so it must cover every
    // ShoppingLiveProductDetailDeliveryFeePayType value plus null. Adding a value to that enum
    // will stop this from compiling until the value is handled here.
    return when (val deliveryFeePayType = this?.shoppingProductDetail?.productDeliveryInfo?.deliveryFeePayType) {
        null -> null
        ShoppingLiveProductDetailDeliveryFeePayType.COLLECT, ShoppingLiveProductDetailDeliveryFeePayType.PREPAID -> {
            deliveryFeePayType
        }
        ShoppingLiveProductDetailDeliveryFeePayType.COLLECT_OR_PREPAID -> {
            // When the server allows either, prepaid is chosen. Example: COLLECT_OR_PREPAID gives
            // PREPAID, while COLLECT and PREPAID pass through unchanged.
            ShoppingLiveProductDetailDeliveryFeePayType.PREPAID
        }
    }
}

fun ShoppingLiveProductOptionSelectResult.isSupportProduct(): Boolean {
    var isSupports = false

    // 구매하기 버튼이 노출되지 않는 라이브 상품은 구매하기 API를 지원하지 않습니다.
    if (shoppingLivePurchaseView == false) return isSupports

    // 상품옵션 사용 여부
    if (shoppingProductDetail?.optionUsable == false) {
        // A product that does not use options is supported at once, without the delivery type
        // check below. A null optionUsable does not take this path.
        return true
    }

    // 상품 타입별 조건 판단
    when(shoppingProductDetail?.options?.getOrNull(0)?.optionType) {
        // Only the first option's optionType decides the case. For SIMPLE or COMBINATION the
        // answer comes from isSupportDeliveryType on productDeliveryInfo; any other type, or
        // missing options, leaves the result false.
        ShoppingLiveProductDetailOptionType.SIMPLE, ShoppingLiveProductDetailOptionType.COMBINATION -> isSupports = shoppingProductDetail?.productDeliveryInfo.isSupportDeliveryType()
        else -> {}
    }
    return isSupports
}
