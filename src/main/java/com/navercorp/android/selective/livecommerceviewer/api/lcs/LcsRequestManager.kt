/*
 * Sends LCS GET requests through the deprecated Flowable endpoint and keeps every resulting
 * subscription in one CompositeDisposable. clear and dispose can then cancel them all at once.
 */
package com.navercorp.android.selective.livecommerceviewer.api.lcs

import app.rx.ApiSubscriber
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.subscribeWithIoToMain
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LcsRequestManager {

    val disposables = CompositeDisposable()

    /**
     * Cancels the current subscriptions but leaves the container usable, so subscribe still works
     * afterwards.
     */
    fun clear() {
        disposables.clear()
    }

    /**
     * After this, RxJava disposes any later addTo immediately, so call it only when the manager is
     * no longer needed.
     */
    fun dispose() {
        disposables.dispose()
    }

    fun subscribe(
        requestInfo: ShoppingSolreRaRequestInfo,
        isFirst: Boolean,
        subscriber: ApiSubscriber<Unit>
    ): Disposable {
        // The URL comes from requestInfo with isFirst, and the subscription is added to
        // disposables before it is returned.
        return ShoppingLiveLcsRetrofit.api.requestLce(requestInfo.getLcsUrl(isFirst))
            .subscribeWithIoToMain(subscriber)
            .addTo(disposables)
    }

}
