package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * The viewer's start before its pages load: the viewer's init configuration for the request's live
 * (handed to the callback), then the start of its kind ([initStart]; by default it begins and
 * completes at once). The external-link track it loads (by the request's fm/sn/ea, else by the last
 * track's slCtx) is kept as the last track ([ExternalLinkTracker]).
 */
internal abstract class StartingPoint(
    protected val viewerRequestInfo: ShoppingSolreRaRequestInfo,
    protected val disposable: CompositeDisposable,
    protected val beforeStartingCallback: StartingCallback,
) {
    protected val compositeDisposable get() = disposable
    protected val startingCallback get() = beforeStartingCallback
    protected val repository = ShoppingSolreRaRepository()

    open fun start() {
        repository.getInitConfigurations(viewerRequestInfo.getLiveId(), viewerRequestInfo.getExternalServiceId().ifEmpty { null })
            .doFinally { initStart() }
            .subscribe({ startingCallback.onInitConfigLoaded(it) }, { startingCallback.onInitConfigError(it) })
            .addTo(disposable)
    }

    protected open fun initStart() {
        startingCallback.onStartingBegin()
        startingCallback.onStartingComplete()
    }

    protected fun loadWithFmSnEa(fm: String?, sn: String?, ea: String?): Single<ShoppingSolreRaExternalLinkTrackResult> =
        repository.getExternalLinkTrack(fm, sn, ea, null).doOnSuccess { ExternalLinkTracker.saveExternalLinkTrackData(it) }

    protected fun loadSlCtx(): Single<ShoppingSolreRaExternalLinkTrackResult> =
        repository.getExternalLinkTrack(null, null, null, ExternalLinkTracker.getExternalLinkTrackData()?.slCtx)
            .doOnSuccess { ExternalLinkTracker.saveExternalLinkTrackData(it) }

    companion object {
        val TAG: String = StartingPoint::class.java.simpleName
    }
}
