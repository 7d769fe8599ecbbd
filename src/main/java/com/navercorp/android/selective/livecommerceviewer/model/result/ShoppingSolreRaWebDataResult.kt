package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * Data a viewer's web page sends to the viewer as JSON: an agreement's answer, a message to show, or a page to open.
 * Which one it is follows from the part it carries.
 */
data class ShoppingSolreRaWebDataResult(
    val agreement: ShoppingSolreRaWebAgreementResult? = null,
    val message: String? = null,
    val url: String? = null,
) {
    val isAgreement: Boolean get() = agreement != null
    val isWebMessage: Boolean get() = message != null
    val isNavigation: Boolean get() = url != null
}

/**
 * The agreement page's answer: whether the viewer agreed (null when not answered), whether it was the alarm's
 * agreement, and an error with the message to show for it.
 */
data class ShoppingSolreRaWebAgreementResult(
    val isAgreement: Boolean? = null,
    val isAlarmAgreement: Boolean = false,
    val error: String? = null,
    val errorMessage: String? = null,
)
