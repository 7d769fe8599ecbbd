/*
 * Derives the reward chat notice text from two live sources: the live status and the polled extra
 * result. A change in either source runs one shared refresh, which reads both current values. The
 * exposed stream drops repeated identical texts.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveExtraResult
import livestatus.LiveStatus2

internal class RewardChatNoticeHolder(
    private val liveStatus: LiveData<LiveStatus2>,
    private val liveExtraPollingResult: LiveData<ShoppingLiveExtraResult>,
) {
    private val _showRewardChatNotice = MediatorLiveData<String>().apply {
        addSource(liveExtraPollingResult) { onExtraResultChanged(this, it) }
        addSource(liveStatus) { onLiveStatusChanged(this, it) }
    }

    /**
     * Because of distinctUntilChanged, polling the same notice text again emits nothing new.
     */
    val showRewardChatNotice: LiveData<String> = _showRewardChatNotice.distinctUntilChanged()

    private fun onExtraResultChanged(data: MutableLiveData<String>, result: ShoppingLiveExtraResult?) {
        refreshRewardNotice(data)
    }

    private fun onLiveStatusChanged(data: MutableLiveData<String>, liveStatus: LiveStatus2?) {
        refreshRewardNotice(data)
    }

    // Publishes the reward comment notice only when one is present and showing it is allowed.
    private fun refreshRewardNotice(data: MutableLiveData<String>) {
        if (isRewardNoticeAllowed().not()) return

        val rewardCommentNotice = liveExtraPollingResult.value?.rewardCommentNotice
        // A null or empty notice keeps the last published text instead of clearing it.
        if (rewardCommentNotice.isNullOrEmpty().not()) {
            data.value = rewardCommentNotice
        }
    }

    private fun isRewardNoticeAllowed(): Boolean {
        val liveStatusResult = liveStatus.value
        // A paused live still counts as active, so the notice can still be published during a
        // pause.
        val isLiveActive = liveStatusResult?.isStarted == true || liveStatusResult?.isPaused == true
        return isLiveActive &&
                liveExtraPollingResult.value != null &&
                ShoppingSolreRaSdkConfigsManager.isNaverLoggedIn()
    }
}
