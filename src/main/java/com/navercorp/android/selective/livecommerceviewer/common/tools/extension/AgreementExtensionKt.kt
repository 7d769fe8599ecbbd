/*
 * Decides what happens when a viewer action may need the user's policy agreement: run the linked
 * action, ask for login, or have the caller show an agreement dialog with a URL. checkAgreement
 * checks live status, then login, then stored agreement state, and invokes at most one callback
 * before returning.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.agreements.ShoppingSolreRaAgreementFragmentStartType
import com.navercorp.android.selective.livecommerceviewer.model.agreements.getExternalPolicyLinkUrl
import com.navercorp.android.selective.livecommerceviewer.model.agreements.isExternalUserAgreementAccepted
import com.navercorp.android.selective.livecommerceviewer.model.agreements.isShowDialog
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerPreferenceKey

private val TAG = "AgreementExtension"

internal fun checkAgreement(
    isLive: Boolean,
    startType: ShoppingSolreRaAgreementFragmentStartType,
    liveId: Long,
    linkedAction: (() -> Unit)? = null,
    loginAction: (() -> Unit)? = null,
    showAgreementDialog: ((String) -> Unit)? = null,
    needToLogin: Boolean = true,
) {
    ViewerLogger.logInfo(
        TAG,
        "$TAG > checkAgreement() : \nisLive=$isLive, \n" +
                "needToLogin=$needToLogin, \n" +
                "ShoppingSolreRaPreferenceKey.getViewerAgreementKey()=${ViewerPreferenceKey.getViewerAgreementKey()}, \n" +
                "ShoppingSolreRaPreferenceManager.getPolicyUserAgreement()=${ExternalLinkTracker.getPolicyUserAgreement()}, \n" +
                "ShoppingSolreRaPreferenceManager.getPolicyUserAgreement()?.isShowDialog()=${ExternalLinkTracker.getPolicyUserAgreement()?.isShowDialog()}, \n" +
                "ShoppingSolreRaPreferenceManager.getPolicyUserAgreement()?.isExternalUserAgreementAccepted()=${ExternalLinkTracker.getPolicyUserAgreement()?.isExternalUserAgreementAccepted()}"
    )
    // Outside a live broadcast no agreement is checked, so the linked action runs at once.
    if (!isLive) {
        linkedAction?.invoke()
        return
    }

    // Login is checked before agreement state unless the caller passes needToLogin = false.
    if (needToLogin) {
        if (ShoppingSolreRaSdkConfigsManager.isNaverAuthAccountType()) {
            if (!ShoppingSolreRaSdkConfigsManager.isNaverLoggedIn()) {
                when (startType) {
                    // A logged-out Naver-auth user can still SHARE; every other start type asks
                    // for login instead.
                    ShoppingSolreRaAgreementFragmentStartType.SHARE -> linkedAction?.invoke()
                    else -> loginAction?.invoke()
                }
                return
            }
        } else if (ShoppingSolreRaSdkConfigsManager.isExternalAuthAccountType()) {
            if (!ShoppingSolreRaSdkConfigsManager.isExternalLoggedIn()) {
                loginAction?.invoke()
                return
            }
        }
    }

    if (ShoppingSolreRaSdkConfigsManager.isNaverAuthAccountType()) {
        // A missing stored agreement counts as needing the dialog: null ?: true gives true, so the
        // linked action is skipped.
        if (!(ExternalLinkTracker.getPolicyUserAgreement()?.isShowDialog() ?: true)) {
            linkedAction?.invoke()
            return
        }
    } else {
        // For other account types only an explicit true lets the action proceed; null or false
        // falls through to the dialog.
        if (ExternalLinkTracker.getPolicyUserAgreement()?.isExternalUserAgreementAccepted() == true) {
            linkedAction?.invoke()
            return
        }
    }

    // Naver-auth users get the live page URL for liveId; others get the external policy link, or
    // an empty string if none is stored.
    if (ShoppingSolreRaSdkConfigsManager.isNaverAuthAccountType()) {
        showAgreementDialog?.invoke(ApiUrlHelper.getLiveUrl(liveId))
    } else {
        showAgreementDialog?.invoke(
            ExternalLinkTracker.getPolicyUserAgreement()?.getExternalPolicyLinkUrl().orEmpty()
        )
    }
}
