package com.navercorp.android.selective.livecommerceviewer.model.agreements

/**
 * The viewer's agreements as last read (null when none were), with the time they were kept (ms).
 */
data class ShoppingSolreRaAgreementLocalInfo(
    val list: List<ShoppingSolreRaAgreementResult?>?,
    val writeTime: Long,
)
