/*
 * Extension functions on a nullable delivery-info result turn its fee, pay-type, area and method
 * fields into display strings, colors and visibility flags for a product's delivery section. A
 * null receiver means nothing to show (empty text, false, or the default color), except in
 * isSupportDeliveryType, which returns true. Range-quantity text depends on the hasSecond/hasThird
 * checks and on getSecondTotalFee/getThirdTotalFee, which add a tier's extra fee to baseFee. Each
 * visibility check pairs with a text getter, so callers can hide a row whose text would be empty
 * or meaningless.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result.product.response

import android.content.Context
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.formatResource
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.getStringRes
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryAreaType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeeType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryMethodType
import app.solrera.constants.AppResources

/**
 * True only when both third-tier fields are non-null. A null receiver gives false.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.hasThirdBaseQuantityAndFee(): Boolean {
    return this != null && thirdBaseQuantity != null && thirdExtraFee != null
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.hasSecondBaseQuantityAndFee(): Boolean {
    return this != null && secondBaseQuantity != null && secondExtraFee != null
}

/**
 * FREE, PAID and a null type have no condition, so they give empty text. Amounts use "%,d", which
 * groups digits with the default locale's separator; for example, 30000 becomes "30,000".
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.getDeliveryFeeConditionDescText(): String {
    if (this == null) {
        return ""
    }

    return when (deliveryFeeType) {
        null,
        ShoppingLiveProductDetailDeliveryFeeType.FREE,
        ShoppingLiveProductDetailDeliveryFeeType.PAID -> return ""

        ShoppingLiveProductDetailDeliveryFeeType.CONDITIONAL_FREE -> {
            // A missing threshold is shown as 0 rather than hiding the line.
            val amount = freeConditionalAmount ?: 0
            return AppResources.ErrorCodes.delivery_fee_conditional_free_desc.formatResource(
                "%,d".format(amount)
            )
        }

        ShoppingLiveProductDetailDeliveryFeeType.UNIT_QUANTITY_PAID -> {
            // With no repeat quantity there is nothing to describe, so the text is empty.
            val repeatQuantity = repeatQuantity ?: return ""
            return AppResources.ErrorCodes.delivery_fee_unit_quantity_desc.formatResource(
                "%,d".format(repeatQuantity)
            )
        }

        ShoppingLiveProductDetailDeliveryFeeType.RANGE_QUANTITY_PAID -> {
            // Range pricing needs at least the second tier; without it there is no text.
            if (!hasSecondBaseQuantityAndFee()) { // secondBaseQuantity, secondExtraFee
                return ""
            }
            if (!hasThirdBaseQuantityAndFee()) { // thirdBaseQuantity, thirdExtraFee
                // This is the two-tier case, showing the second tier's start quantity and total
                // fee. For example, baseFee 3000, secondBaseQuantity 5 and secondExtraFee 2000
                // give "5" and "5,000".
                val secondBaseQuantity = secondBaseQuantity ?: return ""
                val secondTotalFee = getSecondTotalFee() ?: return ""
                return AppResources.ErrorCodes.delivery_fee_range_quantity_second_desc.formatResource(
                    "%,d".format(secondBaseQuantity),
                    "%,d".format(secondTotalFee),
                )
            } else {
                val secondBaseQuantity = secondBaseQuantity ?: return ""
                val thirdBaseQuantity = thirdBaseQuantity ?: return ""
                // This is the three-tier case: the second tier covers secondBaseQuantity through
                // thirdBaseQuantity - 1, and the third tier starts at thirdBaseQuantity. For
                // example, 5 and 10 give a range of 5 to 9, then 10 onward. Totals fall back to 0
                // when baseFee is null.
                return AppResources.ErrorCodes.delivery_fee_range_quantity_third_desc.formatResource(
                    "%,d".format(secondBaseQuantity),
                    "%,d".format(thirdBaseQuantity - 1),
                    "%,d".format(getSecondTotalFee() ?: 0),
                    "%,d".format(thirdBaseQuantity ?: 0),
                    "%,d".format(getThirdTotalFee() ?: 0)
                )
            }
        }
    }
}

/**
 * True for each fee type that can have a condition line, although that text can still be empty
 * when quantity fields are missing.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.isDeliveryFeeConditionVisible(): Boolean {
    if (this == null) {
        return false
    }

    when (deliveryFeeType) {
        null,
        ShoppingLiveProductDetailDeliveryFeeType.FREE,
        ShoppingLiveProductDetailDeliveryFeeType.PAID -> return false

        else -> return true
    }
}

/**
 * For a non-null receiver and fee type, this and isDeliveryFeeDropboxValueVisible are always
 * opposites. The plain value shows unless the pay type is COLLECT_OR_PREPAID.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.isDeliveryFeeValueVisible(): Boolean {
    return this != null
            && deliveryFeeType != null
            && deliveryFeePayType != ShoppingLiveProductDetailDeliveryFeePayType.COLLECT_OR_PREPAID
}


fun ShoppingLiveProductDetailDeliveryInfoResult?.isDeliveryFeeDropboxValueVisible(): Boolean {
    return this != null
            && deliveryFeeType != null
            && !isDeliveryFeeValueVisible()
}

/**
 * The isPrepaid flag chooses the wording, not deliveryFeePayType. A missing baseFee is shown as 0.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.getDropboxValueText(
    isPrepaid: Boolean
): String {
    if (this == null) {
        return ""
    }
    if (isPrepaid) {
        return AppResources.ErrorCodes.delivery_fee_prepaid_value.formatResource(
            "%,d".format(baseFee ?: 0)
        )
    } else {
        return AppResources.ErrorCodes.delivery_fee_collect_value.formatResource(
            "%,d".format(baseFee ?: 0)
        )
    }
}

/**
 * A null receiver and the collect view share the default dropbox color; only the prepaid view gets
 * its own color.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.getDropboxTextColor(
    context: Context,
    isPrepaidView: Boolean
): Int {
    if (this == null) {
        return ContextCompat.getColor(context, AppResources.Colors.delivery_dropbox_text)
    }

    return if (isPrepaidView) {
        ContextCompat.getColor(context, AppResources.Colors.delivery_dropbox_text_prepaid)
    } else {
        ContextCompat.getColor(context, AppResources.Colors.delivery_dropbox_text)
    }
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isInstallationFeeVisible(): Boolean {
    if (this == null) {
        return false
    }

    // A null installationFee counts as not visible.
    val installationFee = installationFee ?: return false
    return installationFee
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isDifferentialDeliveryFeeByAreaVisible(): Boolean {
    if (this == null) {
        return false
    }
    // Blank or whitespace-only text counts as absent.
    return !differentialFeeByArea.isNullOrBlank()
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isRegionalDeliveryAreaFeeVisible(): Boolean {
    if (this == null) {
        return false
    }
    // AREA_3 requires both extra fees because its description shows both, while AREA_2 needs only
    // area2ExtraFee. Any other area type is never visible.
    if (deliveryAreaType == ShoppingLiveProductDetailDeliveryAreaType.AREA_2
        && area2ExtraFee != null
    ) {
        return true
    } else if (deliveryAreaType == ShoppingLiveProductDetailDeliveryAreaType.AREA_3
        && area2ExtraFee != null
        && area3ExtraFee != null
    ) {
        return true
    }
    return false
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isRegionalDeliveryAreaVisible(): Boolean {
    if (this == null) {
        return false
    }
    // The regional section shows if either the fixed area fees or the differential fee text is
    // present.
    return isRegionalDeliveryAreaFeeVisible() || isDifferentialDeliveryFeeByAreaVisible()
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.getTvDeliveryFeeValueText(): String {
    if (this == null) {
        return ""
    }
    // FREE overrides the pay type. Otherwise only COLLECT and PREPAID produce text from baseFee; a
    // null or COLLECT_OR_PREPAID pay type yields an empty string, which matches the dropbox being
    // shown in that case.
    return buildString {
        if (deliveryFeeType == ShoppingLiveProductDetailDeliveryFeeType.FREE) { // 무료배송
            append(AppResources.ErrorCodes.delivery_fee_free.getStringRes())
        } else {
            when (deliveryFeePayType) {
                ShoppingLiveProductDetailDeliveryFeePayType.COLLECT ->  // 착불
                    append(
                        AppResources.ErrorCodes.delivery_fee_collect_value.formatResource(
                            "%,d".format(baseFee ?: 0)
                        )
                    )

                ShoppingLiveProductDetailDeliveryFeePayType.PREPAID -> // 선불
                    append(
                        AppResources.ErrorCodes.delivery_fee_prepaid_value.formatResource(
                            "%,d".format(baseFee ?: 0)
                        )
                    )

                else -> Unit
            }
        }
    }
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.getTvRegionalDeliveryAreaFeeDescText(): String {
    if (this == null) {
        return ""
    }
    // Unlike isRegionalDeliveryAreaFeeVisible, missing fees are formatted as 0 here, so the text
    // can show 0 unless the visibility check gates it.
    return when (deliveryAreaType) {
        ShoppingLiveProductDetailDeliveryAreaType.AREA_2 -> AppResources.ErrorCodes.regional_delivery_area2_fee_desc.formatResource(
            "%,d".format(area2ExtraFee ?: 0)
        )

        ShoppingLiveProductDetailDeliveryAreaType.AREA_3 -> AppResources.ErrorCodes.regional_delivery_area3_fee_desc.formatResource(
            "%,d".format(area2ExtraFee ?: 0),
            "%,d".format(area3ExtraFee ?: 0)
        )

        else -> ""
    }
}

/**
 * Returns null if either operand is missing; for example, 3000 + 2000 gives 5000.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.getSecondTotalFee(): Int? =
    if (this != null && baseFee != null && secondExtraFee != null) {
        baseFee + secondExtraFee
    } else {
        null
    }

/**
 * Same rule as getSecondTotalFee, using thirdExtraFee.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.getThirdTotalFee(): Int? =
    if (this != null && baseFee != null && thirdExtraFee != null) {
        baseFee + thirdExtraFee
    } else {
        null
    }

/**
 * A null receiver or an empty method list counts as supported. Otherwise any DIRECT, VISIT_RECEIPT
 * or QUICK_SERVICE entry makes the delivery unsupported.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.isSupportDeliveryType(): Boolean {
    if (this == null) {
        return true
    }
    if (deliveryMethodTypes.isNullOrEmpty()) {
        return true
    }
    val unsupportDeliveryTypes = listOf(
        ShoppingLiveProductDetailDeliveryMethodType.DIRECT,
        ShoppingLiveProductDetailDeliveryMethodType.VISIT_RECEIPT,
        ShoppingLiveProductDetailDeliveryMethodType.QUICK_SERVICE,
    )
    // The !! cannot throw, because the null-or-empty check above has already returned.
    return deliveryMethodTypes!!.none {
        it in unsupportDeliveryTypes
    }
}
