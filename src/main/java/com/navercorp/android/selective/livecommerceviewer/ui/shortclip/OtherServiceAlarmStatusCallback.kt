/*
 * Handles the response to the other-service alarm status request for one channel. Failures and
 * successes are both logged along with the fragment's viewer info. On success, the channel's
 * newsOn flag is copied into the fragment's alarm view model, and then the fragment is told to
 * react to the change.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import app.rx.ApiSubscriber
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveOtherServiceAlarmStatusResult
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError2

class OtherServiceAlarmStatusCallback(
    private val channelId: Long,
    private val fragment: ShortClipFragment
) : ApiSubscriber<Map<String, ShoppingLiveOtherServiceAlarmStatusResult>>() {

    override fun onFailed(error: ApiError2) {
        ViewerLogger.logError(
            ShortClipFragment.TAG,
            "${ShortClipFragment.TAG} > requestOtherServiceAlarmStatus 실패 > channelId:$channelId > ${fragment.productViewModel().getViewerInfoString()}",
            error.detail()
        )
    }

    override fun onValue(value: Map<String, ShoppingLiveOtherServiceAlarmStatusResult>) {
        ViewerLogger.logInfo(
            ShortClipFragment.TAG,
            "${ShortClipFragment.TAG} > requestOtherServiceAlarmStatus 성공 > channelId:$channelId > response:$value > ${fragment.productViewModel().getViewerInfoString()}"
        )
        // The response is keyed by the channel id as a string
        value[channelId.toString()]?.newsOn?.run {
            // If the map has no entry for this channel or its newsOn is null, nothing is updated
            // and no refresh follows.
            fragment.alarmViewModel.newsOn = this
            // This runs after newsOn is assigned, so the fragment sees the new flag.
            fragment.afterAlarmStatusChanged()
        }
    }
}
