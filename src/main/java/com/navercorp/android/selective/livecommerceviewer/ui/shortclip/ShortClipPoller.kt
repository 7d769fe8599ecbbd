/*
 * Drives periodic short-clip refresh callbacks by running one PollingTask per PollingType, each of
 * which calls the listener with its type on every tick. Lifecycle calls, page selection, network
 * callbacks and new results all lead into checkPolling. It uses the shared flags and the latest
 * result to either stop every task or decide each type separately. A type polls only if it was
 * listed at construction and the latest result enables it, at an interval taken from the result
 * and raised to at least five seconds. Stopped tasks stay in pollingMap, so a later start can
 * reuse them.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import android.net.Network
import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStateListener
import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import live.PollingTask

class ShortClipPoller(
    private val pollingTypes: List<PollingType>,
    private val viewerRequestInfo: ShoppingSolreRaRequestInfo,
    private val listener: ShortClipTypeListener
) : NetworkStateListener {

    companion object {
        /**
         * Floor for every interval, in milliseconds, applied through getValidInterval.
         */
        private const val MIN_INTERVAL_MILLI = 5000L
        private val TAG = ShortClipPoller::class.java.simpleName
    }

    /**
     * Null until the first onUpdateShortClipResult, and every update method stops its type while
     * it is null.
     */
    private var shortClipResult: ShoppingLiveViewerShortClipResult? = null
    /**
     * Holds at most one task per type; entries are stopped but never removed.
     */
    private val pollingMap = HashMap<PollingType, PollingTask>()

    private var isPageSelected = false
    /**
     * Starts false, so an onStart before any onStop does nothing; only an onStart that follows
     * onStop triggers a re-check.
     */
    private var isStopped = false

    fun onStart() {
        if (isStopped) {
            isStopped = false
            checkPolling("onStart")
        }
    }

    fun onStop() {
        isStopped = true
        checkPolling("onStop")
    }

    fun setPageSelected(isPageSelected: Boolean) {
        this.isPageSelected = isPageSelected
        checkPolling("isPageSelected")
    }

    fun onUpdateShortClipResult(value: ShoppingLiveViewerShortClipResult) {
        val status = value.status
        val pollingInterval = value.pollingInterval
        val dtPollingInterval = value.dtPollingInterval
        ViewerLogger.logInfo(
            TAG,
            "$TAG > " +
                    "onUpdateShortClipResult > status:$status pollingInterval:$pollingInterval " +
                    "dtPollingInterval:$dtPollingInterval > ${viewerRequestInfo.getViewerInfoString()}"
        )
        // Stored before re-checking so the update methods read the new flags and intervals.
        shortClipResult = value
        checkPolling("shorClipResult")
    }

    /**
     * Both network callbacks ignore the network argument; checkPolling re-reads NetworkStatus
     * instead.
     */
    override fun onAvailable(network: Network?) {
        checkPolling("onAvailable")
    }

    override fun onLost(network: Network?) {
        checkPolling("onLost")
    }

    private fun checkPolling(debug: String) {
        val isOffline = NetworkStatus.isOffLine()
        // Polling needs all three of selected, not stopped and online. For example, selected and
        // started but offline gives isStopPolling true.
        val isStopPolling = !(isPageSelected && !isStopped && !isOffline)
        ViewerLogger.logInfo(
            TAG,
            "$TAG > checkPolling() > isStopPolling:$isStopPolling > " +
                    "isPageSelected:$isPageSelected isStopped:$isStopped isOffLine:$isOffline > " +
                    viewerRequestInfo.getViewerInfoString()
        )

        if (isStopPolling) {
            // Stops every task created so far, whatever its type, without removing it from the
            // map.
            pollingMap.keys.forEach { type -> stopPolling(debug, type)}
        } else {
            // Each type is decided on its own, so one can run while another is stopped.
            updateInfoPolling(debug)
            updateCountPolling(debug)
            updateDtPolling(debug)
        }
    }

    // Never polls faster than MIN_INTERVAL_MILLI.
    private fun getValidInterval(candidate: Long): Long {
        // For example, 3000 becomes 5000, 5000 stays 5000 and 8000 stays 8000.
        return if (candidate <= MIN_INTERVAL_MILLI) MIN_INTERVAL_MILLI else candidate
    }

    private fun updateInfoPolling(debug: String) {
        val shortClipResult = shortClipResult
        val type = PollingType.INFO
        val isPollingType = pollingTypes.contains(type)
        // A null result counts as not started, so nothing polls before the first result arrives.
        val isStartInfoPolling = shortClipResult?.isStartInfoPolling == true
        val isAllOfTrue = isPollingType && isStartInfoPolling

        if (!isAllOfTrue) {
            stopPolling(debug, type)
            return
        }

        // Reached only when isStartInfoPolling is true, and pollingInterval must then be non-null
        // or the !! throws.
        val pollingInterval = shortClipResult!!.pollingInterval!!
        val interval = getValidInterval(pollingInterval.toLong())

        val oldInterval = pollingMap.get(type)?.interval()
        val isPollingIntervalChanged = oldInterval != null && oldInterval != interval
        // The old task is stopped here because startPolling will replace it in the map, after
        // which it could no longer be reached to stop. For example, old 5000 and new 10000 give a
        // stop, then a fresh task at 10000.
        if (isPollingIntervalChanged) {
            Logger.logDebug(
                TAG,
                "isPollingIntervalChanged:$isPollingIntervalChanged > " +
                        "old:$oldInterval new:$interval > ${viewerRequestInfo.getViewerInfoString()}"
            )
            stopPolling(debug, type)
        }
        // INFO passes the interval as initInterval too, while DT keeps the default 0L.
        startPolling(debug, type, interval, interval)
    }

    private fun updateCountPolling(debug: String) {
        val shortClipResult = shortClipResult
        val type = PollingType.COUNT
        val isPollingType = pollingTypes.contains(type)
        // COUNT uses the same info flag and pollingInterval as INFO, so when both are listed they
        // start and stop together.
        val isStartInfoPolling = shortClipResult?.isStartInfoPolling == true
        val isAllOfTrue = isPollingType && isStartInfoPolling

        if (!isAllOfTrue) {
            stopPolling(debug, type)
            return
        }

        val pollingInterval = shortClipResult!!.pollingInterval!!
        val interval = getValidInterval(pollingInterval.toLong())

        val oldInterval = pollingMap.get(type)?.interval()
        val isPollingIntervalChanged = oldInterval != null && oldInterval != interval
        if (isPollingIntervalChanged) {
            Logger.logDebug(
                TAG,
                "isPollingIntervalChanged:$isPollingIntervalChanged > " +
                        "old:$oldInterval new:$interval > ${viewerRequestInfo.getViewerInfoString()}"
            )
            stopPolling(debug, type)
        }
        startPolling(debug, type, interval, interval)
    }

    private fun updateDtPolling(debug: String) {
        val shortClipResult = shortClipResult
        val type = PollingType.DT
        val isPollingType = pollingTypes.contains(type)
        // DT has its own flag and dtPollingInterval, independent of INFO and COUNT.
        val isStartDtPolling = shortClipResult?.isStartDtPolling == true
        val isAllOfTrue = isPollingType && isStartDtPolling

        if (!isAllOfTrue) {
            stopPolling(debug, type)
            return
        }

        val dtPollingInterval = shortClipResult!!.dtPollingInterval!!
        val interval = getValidInterval(dtPollingInterval.toLong())

        val oldInterval = pollingMap.get(type)?.interval()
        val isPollingIntervalChanged = oldInterval != null && oldInterval != interval
        if (isPollingIntervalChanged) {
            Logger.logDebug(TAG,
                "isDtPollingIntervalChanged:$isPollingIntervalChanged > " +
                        "old:$oldInterval new:$interval > ${viewerRequestInfo.getViewerInfoString()}"
            )
            stopPolling(debug, type)
        }
        startPolling(debug, type, interval)
    }

    private fun startPolling(
        debug: String,
        type: PollingType,
        interval: Long,
        initInterval: Long = 0L
    ) {
        // A task is built the first time a type starts, or when the interval differs from the one
        // the existing task was built with. Otherwise the existing task is started again.
        if (pollingMap[type]?.interval() != interval) {
            pollingMap[type] = PollingTask(
                interval,
                initInterval
            ) {
                listener.onTypeSelected(type)
            }
        }
        // Runs for both fresh and reused tasks, so a stopped task whose interval is unchanged
        // resumes here.
        pollingMap[type]?.start()

        Logger.logDebug(
            TAG,
            "polling start > debug:$debug > type:$type > interval:$interval > ${viewerRequestInfo.getViewerInfoString()}"
        )
    }

    private fun stopPolling(debug: String, type: PollingType) {
        // A type that has no task yet only gets the log line.
        pollingMap[type]?.stop()
        Logger.logDebug(
            TAG,
            "polling stop > debug:$debug > type:$type > ${viewerRequestInfo.getViewerInfoString()}"
        )
    }

}
