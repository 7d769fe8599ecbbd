/*
 * Extension functions that answer consent questions from a nullable local agreement record: which
 * operating-policy link to open, whether that policy is accepted, whether the record needs
 * refreshing, and whether the consent dialog should show. The link and acceptance checks pick one
 * entry by type, the ad-network policy when the SDK config reports that service type and the
 * live-solution policy otherwise. A null record or a null or empty list yields an empty link,
 * counts as accepted, needs an update and shows the dialog.
 */
package com.navercorp.android.selective.livecommerceviewer.model.agreements

import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.DateUtil
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

/**
 * 외부 서비스의 운영 방침 페이지 URL를 반환한다.
 */
fun ShoppingSolreRaAgreementLocalInfo?.getExternalPolicyLinkUrl(): String {
    if (this == null) {
        return ""
    }

    list?.let {
        if (it.isEmpty()) {
            return ""
        }

        // The first entry with the chosen type wins; no match or a null policyLinkUrl yields an
        // empty string.
        val url = when {
            ShoppingSolreRaSdkConfigsManager.isExternalServiceTypeAdNetwork() -> {
                list.firstOrNull { it1 -> it1?.type == "ADNETWORK_OPERATE_POLICY" }
            }

            else -> {
                list.firstOrNull { it2 -> it2?.type == "LIVESOLUTION_OPERATE_POLICY" }
            }
        }?.policyLinkUrl

        return url.orEmpty()
    } ?: kotlin.run {
        return ""
    }
}

/**
 * 외부 서비스의 이용약관 동의 여부를 반환한다.
 */
fun ShoppingSolreRaAgreementLocalInfo?.isExternalUserAgreementAccepted(): Boolean {
    if (this == null) {
        return true
    }

    list?.let {
        if (it.isEmpty()) {
            return true
        }

        // Comparing with true means a missing matching entry or a null accepted flag counts as not
        // accepted, unlike a missing list, which counts as accepted.
        val externalAgreementAccepted = when {
            ShoppingSolreRaSdkConfigsManager.isExternalServiceTypeAdNetwork() -> {
                list.firstOrNull { it1 -> it1?.type == "ADNETWORK_OPERATE_POLICY" }
            }

            else -> {
                list.firstOrNull { it2 -> it2?.type == "LIVESOLUTION_OPERATE_POLICY" }
            }
        }?.accepted == true

        return externalAgreementAccepted
    } ?: kotlin.run {
        return true
    }
}

/**
 * 약관 동의 여부를 나타내는 로컬 정보가 업데이트 되어야하는지를 반환한다.
 */
fun ShoppingSolreRaAgreementLocalInfo?.isNeedUpdate(): Boolean {
    return when (this) {
        null -> {
            true
        }

        else -> {
            val daysBetween = DateUtil.getDaysBetween(writeTime, System.currentTimeMillis())
            // Only a negative day count from writeTime to now forces an update; zero or positive
            // keeps the stored record.
            return daysBetween < 0
        }
    }
}

/**
 * 약관 동의 다이얼로그를 보여줄지 여부를 반환한다.
 *
 * @return 약관 동의 다이얼로그를 보여줄지 여부
 */
fun ShoppingSolreRaAgreementLocalInfo?.isShowDialog(): Boolean {
    if (this == null) {
        return true
    }

    // Only an explicit false triggers the dialog; null items or null accepted flags do not.
    list?.let {
        if (it.isEmpty()) {
            return true
        }

        // 하나라도 false면 다이얼로그를 보여줌
        return it.any { item -> item?.accepted == false }
    } ?: return true
}
