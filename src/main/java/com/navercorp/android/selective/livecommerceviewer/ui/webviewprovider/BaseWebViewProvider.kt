package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ToastUtils
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerCookieManager
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import app.solrera.constants.AppResources

import java.util.TimeZone

/**
 * 웹뷰 제공자의 기본 동작을 정의하는 인터페이스입니다.
 * URL 유효성 검사, 트래킹 쿠키 주입 등의 공통 기능을 제공합니다.
 * WebViewProvider와 ModalWebViewProvider가 이 인터페이스를 상속받아 사용됩니다.
 */
interface BaseWebViewProvider {

    /**
     * 트래킹 쿠키에 slCtx 정보를 주입합니다.
     * 네이버 앱 안에서 실행 중이면 쿠키를 설정하지 않습니다.
     *
     * @param url 쿠키를 추가할 웹뷰의 URL
     */
    fun setSlCtxWebCookie(url: String) {
        val slCtx = ExternalLinkTracker.getExternalLinkTrackData()?.slCtx
        // The offset is the tracker's timestamp minus the device clock, so it is zero when the two
        // agree; the device's raw time zone offset is added to it for the cookie. For example, a
        // 2,000 ms lead in UTC+9 gives 2,000 + 32,400,000 = 32,402,000.
        val timeOffset = ExternalLinkTracker.createTrackDt() - System.currentTimeMillis()
        val timeZoneOffset = TimeZone.getDefault().rawOffset
        val timeMillis = timeOffset + timeZoneOffset

        // A null or blank slCtx is logged and no cookie is written, so nothing is set without
        // tracking data.
        if (slCtx.isNullOrBlank()) {
            ViewerLogger.logError(TAG, "BaseWebViewProvider > setSlCtxWebCookie() : slCtx=$slCtx")
            return
        }
        // This check comes after the slCtx check, so a missing slCtx is still logged even inside
        // the Naver app.
        if (ShoppingSolreRaSdkConfigsManager.isNaverApp()) return

        val cookieManager = ViewerCookieManager()
        cookieManager.setCookie(url, timeMillis, "sl_ctx" to slCtx, "/", "portal.example", true, true)
    }

    /**
     * URL이 유효한지 검사하고, 유효하지 않으면 Toast 메시지를 띄웁니다.
     *
     * @param url 검사할 URL 문자열
     * @return 유효하지 않은 URL인 경우 true, 유효한 URL인 경우 false
     */
    fun isInvalidUrl(url: String): Boolean {
        // Only an empty string counts as invalid here; a blank or malformed URL passes and returns
        // false.
        return when {
            url.isEmpty() -> {
                ToastUtils.showResToast(AppResources.ErrorCodes.invalidUrlMessage)
                val tag = "WebViewValidationChecker"
                val logMsg = "WebViewValidationChecker > showToastIfInvalidUrl() > url.isEmpty()=${url.isEmpty()}"
                ViewerLogger.logError(tag, logMsg)
                true
            }
            else -> false
        }
    }

    /**
     * 트래킹 기능 활성화 여부를 반환합니다. 기본 구현은 false를 반환합니다.
     *
     * @return 트래킹 기능 활성화 여부
     */
    fun isTrackingEnabled(): Boolean = false

    companion object {

        /**
         * 클래스 태그. 로그 출력 시 구분을 위해 사용됩니다.
         */
        @Suppress("PropertyName")
        private val TAG: String = BaseWebViewProvider::class.java.simpleName
    }
}
