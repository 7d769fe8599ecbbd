package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

/** The viewer's preference keys that depend on who watches. */
object ViewerPreferenceKey {
    /** The agreements are kept per partner service and user. */
    fun getViewerAgreementKey(): String =
        "policy_user_agreement_${ShoppingSolreRaSdkConfigsManager.externalServiceId.orEmpty()}_${ShoppingSolreRaSdkConfigsManager.getUserId()}"
}
