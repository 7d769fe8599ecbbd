/*
 * Builds and keeps the request-flag sets the viewer sends for each kind of extra live-data
 * request: a full default set, resume, polling, long polling, a polling set for the NONE-status
 * case, and alarm-on. init() must run first, because until then every set is null and
 * isInitialized() is false. All sets share the trCode given to init(), and only the default,
 * polling and resume sets carry the statUniqueId. Later, updatePollingMode() swaps the polling set
 * so that comment-count and like data are requested only while polling mode is on.
 */
package com.navercorp.android.selective.livecommerceviewer.model

import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

class ShoppingLiveExtraRequestParamsHolder {
    companion object {
        private val TAG = ShoppingLiveExtraRequestParamsHolder::class.java.simpleName
    }

    var defaultParams: LiveExtraRequestParams? = null
        private set

    var resumeParams: LiveExtraRequestParams? = null
        private set

    var pollingParams: LiveExtraRequestParams? = null
        private set

    var longPollingParams: LiveExtraRequestParams? = null
        private set

    var noneStatusPollingParams: LiveExtraRequestParams? = null
        private set

    var alarmOnParams: LiveExtraRequestParams? = null
        private set

    /**
     * Starts false, so the polling set built by init() leaves out comment-count and like data
     * unless updatePollingMode(true) ran before it.
     */
    private var pollingMode: Boolean = false

    private var trCode: String = "lim"

    fun init(statUniqueId: String, trCode: String = "lim") {
        ViewerLogger.logInfo(TAG, "ShoppingLiveExtraRequestParamsHolder > init() : statUniqueId=$statUniqueId, trCode=$trCode")
        this.trCode = trCode
        // every data flag requested
        defaultParams = LiveExtraRequestParams(
            LiveExtraRequestParamsType.DEFAULT,
            statUniqueId,
            true, true, true, true, true, true,
            true, true, true, true, true, true,
            trCode = trCode
        )
        pollingParams = LiveExtraRequestParams(
            type = LiveExtraRequestParamsType.POLLING,
            statUniqueId = statUniqueId,
            isACommentCountData = pollingMode,
            isALikeData = pollingMode,
            isACouponCollectionData = true,
            trCode = trCode
        )
        resumeParams = LiveExtraRequestParams(
            type = LiveExtraRequestParamsType.RESUME,
            statUniqueId = statUniqueId,
            isALiveData = true,
            isACommentCountData = true,
            isALikeData = true,
            isADisplayCouponData = true,
            isATemporaryProductCollectionData = true,
            trCode = trCode
        )
        // The long-polling, NONE-status and alarm-on sets pass no statUniqueId, so they take
        // whatever the constructor gives by default.
        longPollingParams = LiveExtraRequestParams(
            type = LiveExtraRequestParamsType.LONG_POLLING,
            isALongPolling = true,
            isALongPollingModeOn = true,
            isALongPollingTypeToPollingTypeAndStart = true,
            trCode = trCode
        )
        noneStatusPollingParams = LiveExtraRequestParams(
            type = LiveExtraRequestParamsType.NONE_STATUS_EXTRA_POLLING,
            isACommentCountData = true,
            trCode = trCode
        )

        alarmOnParams = LiveExtraRequestParams(
            type = LiveExtraRequestParamsType.ALARM_ON,
            isALiveData = true,
            trCode = trCode
        )
    }

    /**
     * Checks only the default set, so calling updatePollingMode() before init() fills the polling
     * set but leaves this false.
     */
    fun isInitialized(): Boolean {
        return defaultParams != null
    }

    fun updatePollingMode(pollingMode: Boolean) {
        // Passing the current mode again does nothing, so the polling set is replaced only on a
        // real change: false to true rebuilds it, while true to true returns here.
        if (this@ShoppingLiveExtraRequestParamsHolder.pollingMode == pollingMode) {
            return
        }
        this@ShoppingLiveExtraRequestParamsHolder.pollingMode = pollingMode
        // Rebuilt only when the mode actually flips; trCode keeps the value given to init().
        pollingParams = LiveExtraRequestParams(
            type = LiveExtraRequestParamsType.POLLING,
            statUniqueId = pollingParams?.statUniqueId ?: "",
            isACommentCountData = pollingMode,
            isALikeData = pollingMode,
            isACouponCollectionData = true,
            trCode = trCode
        )
    }
}
