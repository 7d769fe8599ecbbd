/*
 * Defines the contract for a chat component driven by the viewer. It receives live status,
 * authority, deletions, appended pages, clips, replay seeks, notices, visibility, keywords and
 * orientation. Loading, chat-enabled and reset state come back as LiveData for observers, while
 * polling and shown state are answered directly as Booleans.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat

import androidx.lifecycle.LiveData
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveClipResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveExtraAuthorityResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplayExtraResult
import livestatus.LiveStatus2 as LiveStatus

interface ShoppingLiveChatListener {

    fun observeLoading(): LiveData<Boolean>

    fun onExtraAuthorityChanged(result: ShoppingLiveExtraAuthorityResult?)

    /**
     * Every deletion field except fromSocket is nullable, so implementations must cope with a
     * missing id, message or flag.
     */
    fun onChatDeleted(id: Int?,
                      message: String?,
                      deleted: Boolean?,
                      fromSocket: Boolean)

    /**
     * The page of chats and the next cursor may each be null.
     */
    fun appendChatList(list: List<ShoppingLiveUserChatResult>?, next: Long?)

    fun onClipCreated(clipResult: ShoppingLiveClipResult)

    fun seekReplayChat(extraResult: ShoppingLiveReplayExtraResult, seekMilli: Long)

    fun showNotice(message: String, pollingMode: Boolean)

    fun onLiveStatusChanged(liveStatus: LiveStatus?)

    fun setChatVisible(show: Boolean)

    fun setChatOpen(show: Boolean)

    fun setPromotionKeywords(promotionKeywordList: List<String>)

    fun clearPromotionKeywords()

    fun setLandscapeMode(isLandscape: Boolean)

    fun onChatStarted()

    fun observeChatEnabled(): LiveData<Boolean>

    fun clearChat()

    fun setChatToggle(toggle: Boolean)

    /**
     * The Unit payload carries no data, and each emission only signals a reset.
     */
    fun observeChatReset(): LiveData<Unit>

    fun isPollingActive(): Boolean

    fun isChatShown(): Boolean
}
