package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveBaseCommentResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

/**
 * The live chat's state: the rows the chat list shows (oldest first) and what a tap or a long tap on
 * a row asks for.
 */
class ShoppingLiveChatViewModel : ViewModel() {

    companion object {
        val TAG: String = ShoppingLiveChatViewModel::class.java.simpleName
    }

    val chats: MutableList<ShoppingLiveBaseCommentResult> = mutableListOf()

    private val _resumeChat = MutableLiveData<Unit>()

    /** Set when a tap on a row asks the list to go back to the latest chat. */
    val resumeChat: LiveData<Unit> = _resumeChat

    private val _selectedUserChat = MutableLiveData<ShoppingLiveUserChatResult>()

    /** The user chat last long-tapped, for its menu. */
    val selectedUserChat: LiveData<ShoppingLiveUserChatResult> = _selectedUserChat

    /**
     * A tap on a row while the list is scrolled away from the latest chat brings it back there.
     */
    fun tryResumeWithSelectChat(isChatScrollable: Boolean) {
        if (isChatScrollable) _resumeChat.value = Unit
    }

    fun onUserChatLongClick(result: ShoppingLiveUserChatResult): Boolean {
        _selectedUserChat.value = result
        return true
    }

    /**
     * The viewer's own user id, which marks the viewer's own comments.
     */
    fun getCommentOption(): String? = ShoppingSolreRaSdkConfigsManager.getUserDataUserId()
}
