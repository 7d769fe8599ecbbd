package com.navercorp.android.selective.livecommerceviewer.model.agreements

/**
 * One agreement as the viewer server answers it: its kind (e.g. LIVESOLUTION_OPERATE_POLICY),
 * whether the viewer accepted it, and its policy page.
 */
data class ShoppingSolreRaAgreementResult(
    val type: String? = null,
    val accepted: Boolean? = null,
    val policyLinkUrl: String? = null,
)
