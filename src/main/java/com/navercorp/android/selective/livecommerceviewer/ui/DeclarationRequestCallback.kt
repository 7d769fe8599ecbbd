/*
 * Handles the reply to a declaration (report) request made by the view model. On success, it runs
 * the caller's action, logs the request, shows a completion snackbar and notifies the view model.
 * On failure, it logs the error and shows a temporary error snackbar. It then runs a token-error
 * action kept on the view model, building and storing one on the first failure; that action may
 * refresh the external token and then repeat the request.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import app.solrera.constants.AppResources
import app.rx.ApiSubscriber
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingSolreRaExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLiveReportInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.tools.OnceAction
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import error.ApiError2

internal class DeclarationRequestCallback(private val action: () -> Unit, private val viewModel: ShoppingSolreRaViewModel, private val reportInfo: ShoppingLiveReportInfo) : ApiSubscriber<Void>() {

    override fun onDone() {
        // The caller's action runs before the log, snackbar and completion call, so it runs even
        // if one of those throws.
        action.invoke()
        ViewerLogger.logInfo(ShoppingSolreRaViewModel.getTag(), "API 응답(성공) - API = v1/broadcast/{id}/declaration, ShoppingSolreRaViewModel > requestDeclaration  > " + viewModel.viewerRequestInfo.getViewerInfoString())
        viewModel.setShowSnackBar(ShoppingSolreRaSnackBarInfo(text = ResourceUtil.getStringRes(AppResources.string.report_complete_message), iconRes = AppResources.drawable.report_complete_icon))
        viewModel.onDeclarationCompleted()
    }

    override fun onFailed(error: ApiError2) {
        ViewerLogger.logError(ShoppingSolreRaViewModel.getTag(), "API 응답(실패) - API = v1/broadcast/{id}/declaration, ShoppingSolreRaViewModel > requestDeclaration 호출 실패 > " + viewModel.viewerRequestInfo.getViewerInfoString() + " message=" + error.errorMessage(), error.detail())
        viewModel.setShowSnackBar(ShoppingSolreRaSnackBarInfo.makeTemporaryErrorInfo())

        // 이미 등록된 외부토큰 에러 처리가 있으면 그것을 실행하고, 없으면 새로 만들어 등록한 뒤 실행한다.
        val tokenErrorAction = viewModel.declarationTokenErrorAction
        // A stored action is reused as is, so it keeps the error captured by the failure that
        // built it, not the current one.
        if (tokenErrorAction != null) {
            tokenErrorAction.invoke(Unit)
        } else {
            val requestSkip = OnceAction<Unit> {
                // 외부토큰이었다면 외부토큰 재발급을 하고, 외부토큰이 아니었다면 아무동작도 하지 않는다..
                ShoppingSolreRaExternalTokenManager.requestExternalTokenIfExternalTokenError(error) {
                    // The retry passes the same reportInfo and action, so a later success still
                    // runs the original action.
                    viewModel.requestDeclaration(reportInfo, action)
                }
            }
            // The action is stored before it is invoked, so any failure that follows finds it and
            // does not build another.
            viewModel.declarationTokenErrorAction = requestSkip
            requestSkip.invoke(Unit)
        }
    }
}
