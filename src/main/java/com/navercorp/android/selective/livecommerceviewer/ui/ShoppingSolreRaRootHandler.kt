/*
 * Default lifecycle logic shared by viewer roots. onRootCreate initializes the SDK configs and
 * starts network status tracking. onRootDestroy stops both, resets logging and the login cookie,
 * and clears session data. isValidForChangeLive only lets a live switch go ahead when the URL is
 * usable, and it reports a failure both in the log and with a toast.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import android.content.Context
import analytics.AnalyticsTracker
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ToastUtils
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.PipBackInfoHolder
import com.navercorp.android.selective.livecommerceviewer.tools.AceLogger
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

interface ShoppingSolreRaRootHandler {
    fun changeLive(viewerRequestInfo: ShoppingSolreRaRequestInfo)

    /**
     * Only a URL with at least one non-whitespace character passes. For example, "   " fails, is
     * logged as an error and shows the invalid-URL toast.
     */
    fun isValidForChangeLive(viewerRequestInfo: ShoppingSolreRaRequestInfo): Boolean {
        val url = viewerRequestInfo.url
        if (url.isNotEmpty() && url.isNotBlank()) {
            return true
        } else {
            ViewerLogger.logError(TAG, "IShoppingSolreRaRoot > isValidForChangeLive() > url:$url")
            ToastUtils.showResToast(AppResources.ErrorCodes.invalidLiveUrl)
            return false
        }
    }

    fun onRootCreate(context: Context, info: ShoppingSolreRaRequestInfo?) {
        with(ShoppingSolreRaSdkConfigsManager) {
            init(context)
        }
        NetworkStatus.SdkLifecycle.start()
    }

    fun onRootDestroy() {
        with(ShoppingSolreRaSdkConfigsManager) {
            finish()
        }
        NetworkStatus.SdkLifecycle.stop()
        AceLogger.reset()

        // 로그인 쿠키 삭제
        CommonManager.setLoginCookie("")

        // 오버레이 PIP 체크
        if (PipManager.isOverlayPipMode() && PipManager.isPipStarted()) {
            // While an overlay PIP has started, the analytics state and the PIP restore info are
            // left in place, and only a log line is written.
            ViewerLogger.logInfo(
                TAG,
                "IShoppingSolreRaRoot > onRootDestroy() > isStartOverlayPip=true"
            )
        } else {
            ViewerLogger.logInfo(
                TAG,
                "IShoppingSolreRaRoot > onRootDestroy() > isStartOverlayPip=false"
            )

            // Otherwise the current user is removed from analytics before the tracker is cleared,
            // and then the PIP restore info is dropped.
            with(ShoppingSolreRaSdkConfigsManager) {
                AnalyticsTracker.removeUser(getUserDataUserId())
            }
            AnalyticsTracker.clear()

            // PIP 복구 정보 삭제
            PipBackInfoHolder.clearPipBackInfo()
        }
    }

    companion object {
        /**
         * The tag reuses the root activity's class name, so log lines from these default methods
         * carry that name.
         */
        private val TAG: String = ShoppingSolreRaRootActivity::class.java.simpleName
    }
}
