/*
 * Starts the viewer's first load. When offline it only signals onStartingBegin. When online it
 * builds one stream, using the Fm/Sn/Ea values if the request info has them and otherwise
 * loadSlCtx. It then subscribes and adds the subscription to the shared compositeDisposable.
 * Online, any error reaches onInitConfigError first, and onStartingComplete runs afterwards.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import io.reactivex.disposables.CompositeDisposable

internal class InitialStartingPoint internal constructor(
  viewerRequestInfo: ShoppingSolreRaRequestInfo,
  disposable: CompositeDisposable,
  beforeStartingCallback: StartingCallback,
) : StartingPoint(viewerRequestInfo, disposable, beforeStartingCallback) {

  /**
   * The offline branch makes no request and calls only onStartingBegin, never onInitConfigError or
   * onStartingComplete.
   */
  override fun initStart() {
    if (NetworkStatus.isOffLine()) {
      ViewerLogger.logInfo(
        TAG,
        TAG + " > initStart() > isOffLine > url=" + viewerRequestInfo.url
      )
      startingCallback.onStartingBegin()
    } else {
      // Both branches feed the same subscription chain, so each must return a stream that the
      // shared doFinally and subscribe calls accept.
      val observable =
        if (viewerRequestInfo.hasFmSnEa()) {
          ViewerLogger.logInfo(
            TAG,
            TAG + " > loadSlCtx() > has Fm/Sn/Ea > url=" + viewerRequestInfo.url
          )
          loadWithFmSnEa(viewerRequestInfo.getFm(), viewerRequestInfo.getSn(), viewerRequestInfo.getEa())
        } else {
          ViewerLogger.logInfo(
            TAG,
            TAG + " > loadSlCtx() > has NOT Fm/Sn/Ea > url=" + viewerRequestInfo.url
          )
          loadSlCtx()
        }
      // doFinally sits upstream of subscribe, so it runs after the success or error consumer. It
      // also runs if compositeDisposable is cleared first.
      observable
        .doFinally { logFinally(this@InitialStartingPoint) }
        .subscribe({ onTrackResult(it) }, { logError(this@InitialStartingPoint, it) })
        .addTo(compositeDisposable)
    }
  }

  // The track result itself is not used.
  private fun onTrackResult(trackResult: ShoppingSolreRaExternalLinkTrackResult) {
  }

  /**
   * Logs the failure with its message and URL, then hands the throwable to onInitConfigError.
   */
  private fun logError(initialStartingPoint: InitialStartingPoint, e: Throwable) {
    ViewerLogger.logError(
      TAG,
      TAG +
        " > initStart() > doFinally > message:" +
        e.message +
        ", url=" +
        initialStartingPoint.viewerRequestInfo.url,
      e
    )
    initialStartingPoint.startingCallback.onInitConfigError(e)
  }

  /**
   * Because doFinally calls it, onStartingComplete is reached after success, after error, or on
   * disposal.
   */
  private fun logFinally(initialStartingPoint: InitialStartingPoint) {
    ViewerLogger.logInfo(
      TAG,
      TAG +
        " > initStart() > doFinally > url=" +
        initialStartingPoint.viewerRequestInfo.url
    )
    initialStartingPoint.startingCallback.onStartingComplete()
  }
}
