/*
 * Adds nothing to StartingPoint. It passes the request info, shared CompositeDisposable and
 * callback to the base constructor, so all behaviour is inherited.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import io.reactivex.disposables.CompositeDisposable

internal class SecondaryStartingPoint internal constructor(
    viewerRequestInfo: ShoppingSolreRaRequestInfo,
    disposable: CompositeDisposable,
    beforeStartingCallback: StartingCallback,
) : StartingPoint(viewerRequestInfo, disposable, beforeStartingCallback) {
}
