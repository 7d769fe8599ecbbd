/*
 * Handles the reply to a chat comment request for the view model. On success it disposes itself,
 * logs, sends an nClick with the view model's request key, then hands the response to the view
 * model, clears the input and signals that the comment was sent. On failure it logs and shows the
 * error, then runs a retry action kept on the view model. If no action is pending, it first builds
 * and stores one that asks the external token manager to handle the error, with a block that
 * resends the same comment.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat

import app.rx.ApiSubscriber
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingSolreRaExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.OnceAction
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError
import nclick.NClickSender

class CreateCommentCallback(
    private val text: String,
    private val type: String,
    private val viewModel: ShoppingLiveChatViewModel,
    private val sequence: Int?
) : ApiSubscriber<ShoppingLiveUserChatResult>() {
    override fun onValue(response: ShoppingLiveUserChatResult) {
        this@CreateCommentCallback.dispose()
        ViewerLogger.i(
            ShoppingLiveChatViewModel.TAG,
            "ShoppingLiveChatViewModel > API 응답(성공) - API = v1/broadcast/{id}/comment, requestCreateComment ==> writeContents:" + text + ", commentType:" + type + ", ShoppingSolreRaSdkConfigsManager.getUserDataUserId():" + ShoppingSolreRaSdkConfigsManager.getUserDataUserId() + ", ShoppingSolreRaSdkConfigsManager.getUserDataDisplayNickName():" + ShoppingSolreRaSdkConfigsManager.getUserDataDisplayNickName()
        )
        NClickSender.nClick(viewModel.requestKey())
        // The handler receives the text before clearInput is called with that same text.
        viewModel.handleCommentSuccess(response, text, type)
        viewModel.clearInput(text)
        viewModel.onCommentSent()
    }

    override fun onFailed(exception: ApiError) {
        this@CreateCommentCallback.dispose()
        ViewerLogger.e(
            ShoppingLiveChatViewModel.TAG,
            "ShoppingLiveChatViewModel > API 응답(실패) - API = v1/broadcast/{id}/comment, requestCreateComment ==> writeContents:$text, commentType:$type, ShoppingSolreRaSdkConfigsManager.getUserDataUserId():" + ShoppingSolreRaSdkConfigsManager.getUserDataUserId() + ", ShoppingSolreRaSdkConfigsManager.getUserDataDisplayNickName():" + ShoppingSolreRaSdkConfigsManager.getUserDataDisplayNickName() + exception.errorMessage() + ", " + exception.exception(),
            exception.exception()
        )
        // The error is shown before any retry starts.
        viewModel.showCreateCommentError(exception.errorMessage(), text, type)
        // Reuse the pending retry action if there is one; otherwise create one that
        // refreshes the external token and retries the comment.
        val pendingAction = viewModel.getPendingCommentAction()
        if (pendingAction != null) {
            pendingAction.run(Unit)
        } else {
            // The retry block uses the sequence, text and type this callback was built with, so
            // requestCreateComment gets the same arguments as the failed request.
            val newAction = OnceAction<Unit> {
                ShoppingSolreRaExternalTokenManager.requestExternalTokenIfExternalTokenError(
                    exception,
                    {
                        viewModel.requestCreateComment(
                            sequence,
                            text,
                            type
                        )
                    }
                )
            }
            // The action is stored before it runs, so a later failure on another callback finds it
            // through getPendingCommentAction and runs it instead of building a second one.
            viewModel.setPendingCommentAction(newAction)
            newAction.run(Unit)
        }
    }
}
