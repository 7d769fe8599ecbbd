/*
 * Reports the result of a notice creation request. On success it logs the submitted notice as JSON
 * and fires the view model's notice-created event with Unit. On failure it logs the error message
 * together with the notice and passes the whole ApiError to the view model to display. Unlike the
 * comment callback, it never disposes itself.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat

import app.rx.ApiSubscriber
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveNoticeResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError

class CreateNoticeCallback(
    private val notice: ShoppingLiveNoticeResult,
    private val viewModel: ShoppingLiveChatViewModel
) : ApiSubscriber<ShoppingLiveNoticeResult>() {
    override fun onValue(response: ShoppingLiveNoticeResult) {
        ViewerLogger.i(
            ShoppingLiveChatViewModel.TAG,
            "ShoppingLiveChatViewModel > API 응답(성공) - [공지 생성 성공] notice:" + notice.toJsonObject()
        )
        // The event carries no data, so observers only learn that creation succeeded.
        viewModel.getNoticeCreatedEvent().setValue(Unit)
    }

    override fun onFailed(exception: ApiError) {
        ViewerLogger.e(
            ShoppingLiveChatViewModel.TAG,
            "ShoppingLiveChatViewModel > API 응답(실패) - [공지 생성 실패] message = " + exception.errorMessage() + " notice:" + notice.toJsonObject(),
            exception.exception()
        )
        viewModel.showNoticeError(exception)
    }
}
