package com.navercorp.android.selective.livecommerceviewer.tools.polling

import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus.SdkLifecycle
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult

/**
 * The full viewer's polling for its live page: while the SDK runs and the page is selected, the
 * live's info as the base decides (at once for a first result; then in polling mode or while the
 * live has no status yet, or in polling mode, which the live's extras turn on), its extras while
 * the live is in standby, on air or paused (at once, then at the extras' interval) and its chat while the live is on air or paused; otherwise nothing. After
 * a viewer error nothing is polled until a live info comes in again (the error dialog's retry).
 */
internal class ShoppingSolreRaPollingManager(
    viewerRequestInfo: ShoppingSolreRaRequestInfo?,
    listener: PollingListener,
    liveExtraRequestParamsHolder: ShoppingLiveExtraRequestParamsHolder? = null,
) : BaseShoppingLivePollingManager(viewerRequestInfo, liveExtraRequestParamsHolder, listener, TAG) {

    override fun onLiveInfoResultChanged(result: ShoppingLiveInfoResult?) {
        error = null
        super.onLiveInfoResultChanged(result)
    }

    override fun checkPolling() {
        if (SdkLifecycle.isCheckStopState() || !pageSelected || error != null) {
            stopAllPolling()
            return
        }
        checkLiveInfoPolling()
        checkExtraPolling()
        val status = liveInfoResult?.status
        if (status?.isStarted == true || status?.isPaused == true) {
            startPolling(PollingType.LIVE_CHAT)
        } else {
            stopPolling(PollingType.LIVE_CHAT)
        }
    }

    companion object {
        private val TAG = ShoppingSolreRaPollingManager::class.java.simpleName
    }
}
