package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveBaseCommentResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.OnceAction
import error.ApiError

/**
 * The live chat's state: the rows the chat list shows (oldest first) and what a tap or a long tap on
 * a row asks for; the viewer's comments posted to the live (liveId, in its liveStatus).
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

    private val repository = ShoppingSolreRaRepository()

    var liveId = 0

    var liveStatus = ""

    private var pendingCommentAction: OnceAction<Unit>? = null

    private val _commentCreated = MutableLiveData<ShoppingLiveUserChatResult>()

    /** The comment the server took; the chat list reads the live's comments again to show it. */
    val commentCreated: LiveData<ShoppingLiveUserChatResult> = _commentCreated

    private val _inputCleared = MutableLiveData<String>()

    /** The text sent: the comment box is emptied if it still holds it. */
    val inputCleared: LiveData<String> = _inputCleared

    private val _commentError = MutableLiveData<String>()

    /** A post's error message; the box keeps its text. */
    val commentError: LiveData<String> = _commentError

    /** Posts a comment of the type (TYPE_COMMENT, TYPE_QUESTION) to the live. */
    fun requestCreateComment(sequence: Int?, text: String, type: String) {
        repository.createComment(liveId, text, liveStatus, type, CreateCommentCallback(text, type, this, sequence))
    }

    /** The click-statistics key of a sent comment (a guess). */
    fun requestKey(): String = "chat.send"

    fun handleCommentSuccess(response: ShoppingLiveUserChatResult, text: String, type: String) {
        _commentCreated.value = response
    }

    fun clearInput(text: String) {
        _inputCleared.value = text
    }

    /** A comment went through: a later failure may retry once again. */
    fun onCommentSent() {
        pendingCommentAction = null
    }

    fun showCreateCommentError(message: String, text: String, type: String) {
        _commentError.value = message
    }

    private val noticeCreatedEvent = MutableLiveData<Unit>()

    /** Set when a notice the viewer posted (`CreateNoticeCallback`) went through. */
    fun getNoticeCreatedEvent(): MutableLiveData<Unit> = noticeCreatedEvent

    private val _noticeError = MutableLiveData<ApiError>()

    /** A notice post's error. */
    val noticeError: LiveData<ApiError> = _noticeError

    fun showNoticeError(error: ApiError) {
        _noticeError.value = error
    }

    private val _replayPosition = MutableLiveData<Long>()

    /** The replay's position (ms) up to which its comments show (`ReplayCommentTimeFilter`). */
    val replayPosition: LiveData<Long> = _replayPosition

    fun updateReplayPosition(time: Long) {
        _replayPosition.value = time
    }

    fun getPendingCommentAction(): OnceAction<Unit>? = pendingCommentAction

    fun setPendingCommentAction(action: OnceAction<Unit>?) {
        pendingCommentAction = action
    }

    override fun onCleared() {
        repository.disposeAll()
    }
}
