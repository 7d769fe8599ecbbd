package com.navercorp.android.selective.livecommerceviewer.ui

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isFalseOrNull
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaWebDataResult
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalWebViewProvider

/**
 * Handles the update of a user agreement response based on the result received.
 *
 * @param result The result object containing the user agreement response data.
 */
internal fun ShoppingSolreRaViewModel.onUpdateAgreements(
    result: ShoppingSolreRaWebDataResult,
    modalWebViewProvider: ModalWebViewProvider,
    onComplete: (() -> Unit)?
) {
    // A payload without an agreement does nothing, and the modal stays open.
    val agreement = result.agreement ?: return

    // The alarm setting is updated before the error check, so it also runs when the agreement
    // reports an error.
    if (agreement.isAlarmAgreement) {
        this.updateAlarmSetting()
    }

    // An error takes precedence over the agreement flag: the message is shown and onComplete is
    // skipped.
    if (agreement.error != null) {
        errorMessageData.value = agreement.errorMessage
        modalWebViewProvider.dismiss()
        return
    }

    // A null agreement flag is treated as a refusal, so the modal closes without tracking or a
    // callback.
    if (agreement.isAgreement.isFalseOrNull()) {
        modalWebViewProvider.dismiss()
        return
    }

    // Tracking and onComplete run only on an explicit agreement with no error; the modal is
    // dismissed on every path that gets past the null check.
    ExternalLinkTracker.track()
    onComplete?.invoke()
    modalWebViewProvider.dismiss()
}
