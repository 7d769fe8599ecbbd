/*
 * Exposes the live viewer's public calls as a singleton that hands each request to
 * ShoppingSolreRaSdkManager: showing an external notice, starting a viewer, switching broadcast,
 * finishing, and returning from PiP to the full viewer. start() is the only method with logic of
 * its own. It logs the request, rejects an empty broadcast URL, and fills in a default UI config
 * before launching. No state is kept here, so the behaviour between calls depends on the manager.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import android.app.Application
import android.content.Context
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ToastUtils
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaNaverUiConfigs
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigs
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigs
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

/**
 * Public entry point of the live solution; every call here forwards to
 * ShoppingSolreRaSdkManager, and only start() checks its input first.
 */
object ShoppingLive {

    /**
     * Used as the log tag for every ViewerLogger call in start().
     */
    private val TAG: String = ShoppingLive::class.java.simpleName

    /**
     * 외부 공지사항을 표시합니다.
     */
    fun showNotice(
        message: String,
        imageURL: String? = null,
        landingURL: String? = null
    ) {
        // Image and landing URLs default to null, so a caller can show a text-only notice.
        ShoppingSolreRaSdkManager.showExternalNotice(
            message,
            imageURL,
            landingURL
        )
    }

    /**
     * 간단하게 실행하기 위한 함수
     */
    fun start(
        context: Context,
        broadcastUrl: String,
        application: Application,
        configs: ShoppingSolreRaSdkConfigs,
        uiConfigs: ShoppingSolreRaSdkUiConfigs? = null
    ) {
        // Logged before validation, so rejected calls with an empty URL still leave a trace.
        ViewerLogger.logInfo(
            TAG,
            "ShoppingLive > 라이브 솔루션 시작 ==========> start() : broadcastUrl = $broadcastUrl" +
                    ", application = $application"
        )

        // Only a zero-length URL is rejected. A URL of spaces passes this check and goes on to the
        // manager.
        if (broadcastUrl.isEmpty()) {
            ToastUtils.showResToast(
                AppResources.ErrorCodes.emptyBroadcastUrl
            )
            ViewerLogger.logError(
                TAG,
                "ShoppingLive > start() : error, broadcastUrl=$broadcastUrl, " + ResourceUtil.getStringRes(
                    AppResources.ErrorCodes.emptyBroadcastUrl
                )
            )
            // Returning here means no manager call is made at all, and the user sees only the
            // toast.
            return
        }

        // With no UI config passed in, one is chosen from configs. For example, isLiveSolution =
        // true gives ShoppingLiveSolutionUiConfigs(), and false gives
        // ShoppingSolreRaNaverUiConfigs().
        if (uiConfigs == null) {
            if (configs.isLiveSolution) {
                ShoppingSolreRaSdkManager.startWithActivity(
                    context = context,
                    broadcastUrl = broadcastUrl,
                    application = application,
                    configs = configs,
                    uiConfigs = ShoppingLiveSolutionUiConfigs()
                )
            } else {
                ShoppingSolreRaSdkManager.startWithActivity(
                    context = context,
                    broadcastUrl = broadcastUrl,
                    application = application,
                    configs = configs,
                    uiConfigs = ShoppingSolreRaNaverUiConfigs()
                )
            }
        } else {
            // A caller-supplied UI config always wins, whatever isLiveSolution says.
            ShoppingSolreRaSdkManager.startWithActivity(
                context = context,
                broadcastUrl = broadcastUrl,
                application = application,
                configs = configs,
                uiConfigs = uiConfigs
            )
        }
    }

    /**
     * 이미 라이브가 시작된 상태에서 라이브 업무중 다른 라이브로 전환이 필요할때 처리를 위한 함수
     * @param broadCastUrl
     */
    fun changeBroadCast(broadCastUrl: String) {
        // Passes the URL through without the empty check that start() applies.
        ShoppingSolreRaSdkManager.changeBroadCast(broadCastUrl)
    }

    /**
     * 라이브 뷰어를 종료시킬 때 사용하는 함수
     */
    fun finishShoppingSolreRa() {
        ShoppingSolreRaSdkManager.finishShoppingSolreRa()
    }

    /**
     * 라이브 뷰어를 종료시킬 때 사용하는 함수
     */
    fun finishShoppingSolreRa(context: Context, requestServiceForLog: String) {
        ShoppingSolreRaSdkManager.finishShoppingSolreRaPip(context, requestServiceForLog)
    }

    /**
     * 라이브 뷰어를 pip로 전환 시킬 때 사용하는 함수
     */
    fun finishShoppingSolreRaPip(context: Context, requestServiceForLog: String) {
        // The log label is passed through unchanged for the manager to use.
        ShoppingSolreRaSdkManager.finishShoppingSolreRaPip(context, requestServiceForLog)
    }

    /**
     * Pip에 의해 작은 사이즈의 뷰어가 Full size 뷰어로 표시 하고자 할떄 사용하는 함수
     */
    fun showShoppingLiveFullViewer(context: Context) {
        // Always passes false as the second argument, so callers cannot choose that option through
        // this entry point.
        ShoppingSolreRaSdkManager.showShoppingLiveFullViewer(context, false)
    }
}
