package com.navercorp.android.selective.livecommerceviewer.tools.polling

import android.net.Network
import androidx.lifecycle.LifecycleObserver
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaError
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult

/**
 * What a viewer page tells its polling manager; the manager follows the SDK's lifecycle
 * (NetworkStatus.SdkLifecycle) as an observer.
 */
interface PollingCallback : LifecycleObserver {

    fun isPollingMode(): Boolean

    fun getPollingModeStartTimeMillis(): Long

    fun onPageSelectedChanged(isPageSelected: Boolean)

    fun onViewerError(error: ShoppingSolreRaError)

    fun onLiveInfoResultChanged(result: ShoppingLiveInfoResult?)

    fun onNetworkAvailable(network: Network?)

    fun changePollingMode(
        pollingMode: Boolean?,
        extraPollingInterval: Int?,
        commentPollingInterval: Int?,
        groupLivePollingIntervalInMillis: Int?,
        groupLiveCountPollingIntervalInMillis: Int?
    )

    /** Starts or stops each polling job as the current state asks. */
    fun checkPolling()

    fun stopAllPolling()

    /** Called after each change of state: the jobs are checked again. */
    fun updatePollingState() = checkPolling()
}
