/*
 * Supplies the live-solution defaults for the SDK configuration base class and relays viewer
 * events to listeners the host app registers. Login state is read from the WebView cookie store:
 * getNaverLoginCookie keeps only the NID_/nid_ cookies for naver.com, and isNaverLoggedIn builds
 * on that result. Login screens open either in a modal web view requested through EventBus or in
 * the service app's own web view. The event callbacks log each call and forward it to
 * shoppingLiveEventListener or shoppingLiveStatusListener; when the matching listener is null,
 * nothing is forwarded.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.tools.AppEvents
import com.navercorp.android.selective.livecommerceviewer.common.tools.EventBus
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.isNotNullOrBlank
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.DateUtil
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ToastUtils
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewPresets
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigs
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import java.util.Date
import livestatus.LiveStatus2 as ShoppingLiveStatus

/**
 * Abstract, so the host must subclass it and may override the open values and listeners, while the
 * fixed overrides mark the configuration as a live solution that uses an activity and the default
 * modal web view header.
 */
abstract class ShoppingLiveSolutionConfigs : ShoppingSolreRaSdkConfigs() {

    /**
     * Built from this class literal, so subclasses log under this base class's simple name rather
     * than their own.
     */
    private val TAG = ShoppingLiveSolutionConfigs::class.java.simpleName

    /**
     * 수신된 시청시간에 대한 콜백 주기(millisecond)
     */
    open val watchingTimeCallbackIntervalMilliseconds = 60000L

    open val loginWebViewUrl: String? = null

    /** 라이브 솔루션 리스너 */
    open var shoppingLiveEventListener: ShoppingLiveEventListener? = null

    /** 뷰어 시작/종료 및 방송 변경 수신 리스너 */
    open var shoppingLiveStatusListener: ShoppingLiveStatusListener? = null

    override val isLiveSolution = true

    override val viewerServiceId = ""

    override val tr = ""

    override val serviceAppLcsName = "shoppinglivesolutionaos"

    // 라이브 솔루션은 액티비티 사용
    override val useActivity = true

    // 라이브 솔루션 기본 모달웹뷰 헤더 사용
    override val isModalWebViewDefaultHeaderType = true

    // 로그인 웹뷰 모듈 사용 설정
    open val useServiceAppWebViewForLogin = false

    // 상품 상세 서비스앱 웹뷰 사용 설정
    open val useServiceAppWebViewForProductDetail = false

    /**
     * api 호출을 위한 네이버 로그인 쿠키 가져오기
     */
    override fun getNaverLoginCookie(): String {
        // CookieManager.getCookie returns every cookie that applies to this host as one "a=b; c=d"
        // string, or null when there are none.
        val targetWebViewUrl = "naver.com"
        ViewerLogger.logInfo(
            TAG,
            "loadUrl() > 웹뷰 쿠키 값: \nurl=$targetWebViewUrl, " +
                    "\nCookieManager.getInstance().getCookie(url)=${CookieManager.getInstance().getCookie(targetWebViewUrl)}"
        )
        // A null cookie string skips this block and falls through to the empty-string return. For
        // example, "NID_AUT=a; x=1; nid_ses=b" becomes "NID_AUT=a;nid_ses=b;", with each kept
        // entry trimmed and followed by a semicolon.
        CookieManager.getInstance().getCookie(targetWebViewUrl)?.split(";")?.let {
            val cookieValue = StringBuilder()

            it.forEach { eachCookie ->
                val trimmed = eachCookie.trim()
                if (trimmed.startsWith("NID_") || trimmed.startsWith("nid_")) {
                    cookieValue.append(trimmed).append(";")
                }
            }

            ViewerLogger.logInfo(
                TAG,
                "loadUrl() > 웹뷰 쿠키 값: \nurl=$targetWebViewUrl, \n네이버 로그인 쿠키값, naverLoginCookie=$cookieValue"
            )
            // let is inline, so this return leaves getNaverLoginCookie itself; if no entry matched
            // the prefixes, it returns an empty string.
            return cookieValue.toString()
        }

        return ""
    }

    override fun getWebBrowserCookie(domain: String, name: String): String? {
        return ""
    }

    override fun isNaverLoggedIn(): Boolean {
        ViewerLogger.logInfo(
            "viewer_debug",
            "isNaverLoggedIn() > 웹뷰 쿠키 값: CookieManager.getInstance().getCookie(" +
                    "$ApiUrlHelper.NAVER_DOMAIN" +
                    "):${CookieManager.getInstance().getCookie("naver.com")}"
        )
        // Rests wholly on the filtered NID_/nid_ cookies, so other naver.com cookies on their own
        // do not make this return true.
        return getNaverLoginCookie().isNotNullOrBlank()
    }

    /**
     * fragment and requestCode are not used. The login page opens as an expanded modal web view,
     * requested through an EventBus post rather than a started activity.
     */
    override fun startNaverLogin(fragment: Fragment, requestCode: Int) {
        EventBus.post(
            AppEvents.OpenModalWebViewAction(
                ModalWebViewRequest(
                    viewType = ModalWebViewType.ExpandedViewType,
                    viewPreset = ModalWebViewPresets.getDefaultViewPreset(),
                    urlToLoad = "https://nid.naver.com/nidlogin.login?svctype=262144&mode=form&url=https%3A%2F%2Fm.naver.com"
                )
            )
        )
    }

    /**
     * 시청시간 받아오는 함수이다 (watchingTimeCallbackIntervalMilliseconds 주기)
     */
    fun onWatchingTimeMillisecondsReceived(watchingTimeMillisecond: Long) {
        // Logs the configured interval next to the received value and the current ISO time, so the
        // spacing between callbacks can be compared with the setting.
        ViewerLogger.logInfo(
            TAG,
            "ShoppingSolreRaViewModel > checkSatisfyingWatchingRewardIfSolution() : watchingTime " +
                    "-- watchingTimeCallbackIntervalMilliseconds=$watchingTimeCallbackIntervalMilliseconds" +
                    ", watchingTimeMillisecond=$watchingTimeMillisecond" +
                    ", currentTime=${DateUtil.formatIsoDateTime(Date())}"
        )
        // Forwards the value unchanged; with no event listener set, the call ends after logging.
        shoppingLiveEventListener?.onWatchingTimeMillisecondsReceived(watchingTimeMillisecond)
    }

    /**
     * 라이브 이벤트핸들러 - 방송 변경 시 호출되는 콜백
     */
    fun onBroadcastChanged(previousBroadcastId: Long, currentBroadcastId: Long) {
        // The time is read before the listener runs, so the logged time is when the event arrived,
        // not when the listener finished.
        val currentTimeMillis = System.currentTimeMillis()
        shoppingLiveStatusListener?.onBroadcastChanged(
            previousBroadcastId = previousBroadcastId,
            currentBroadcastId = currentBroadcastId
        )
        ViewerLogger.logInfo(
            TAG,
            "ShoppingLiveSolutionConfigs > onBroadcastChanged : previousBroadcastId=$previousBroadcastId" +
                    ", currentBroadcastId=$currentBroadcastId" +
                    ", currentTimeMillis=$currentTimeMillis"
        )
    }

    /**
     * 라이브 이벤트핸들러 - 로그인이 필요로 할 때 호출되는 콜백
     */
    fun onLoginRequested(broadcastUrl: String) {
        // 개발/QA/스테이지 단계에서만 토스트 노출
        if ("real" == "dev" || "real" == "qa" || "real" == "stage")
            ToastUtils.showShortToast(
                "제휴사 로그인 화면으로 이동합니다. - 콜백 전달"
            )
        ViewerLogger.logInfo(
            TAG,
            "ShoppingSolreRaSdkConfigsManager > startLogin() : isExternalAuthAccountType()=${ShoppingSolreRaSdkConfigsManager.isExternalAuthAccountType()}" +
                    ", broadcastUrl=$broadcastUrl" +
                    ", viewerInfo=${ShoppingSolreRaSdkConfigsManager.viewerRequestInfo?.getViewerInfoString()}"
        )
        // Passes broadcastUrl on so the host can run its own login flow; with no listener set,
        // only the log entry above is written.
        shoppingLiveEventListener?.onLoginRequested(broadcastUrl)
    }

    /**
     * 라이브 이벤트핸들러 - 라이브가 시작될 때 호출
     *
     * liveId 시작된 라이브의 라이브 아이디
     */
    fun onViewerStarted(liveId: Long) {
        // Captured before the listener call for the same reason as in onBroadcastChanged.
        val currentTimeMillis = System.currentTimeMillis()
        shoppingLiveStatusListener?.onViewerStarted(liveId = liveId)
        ViewerLogger.logInfo(
            TAG,
            "ShoppingLiveSolutionConfigs > onViewerStarted : liveId=$liveId" +
                    ", currentTimeMillis=$currentTimeMillis"

        )
    }

    /**
     * 라이브 이벤트핸들러 - 라이브가 종료될 때 호출
     *
     * liveId 종료된 라이브의 라이브 아이디
     *
     * liveStatus 쇼핑라이브 라이브상태
     */
    fun onViewerFinished(liveId: Long, liveStatus: ShoppingLiveStatus?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The status object is turned into the solution's status string before the host sees it; a
        // null liveStatus is handed to that mapper as is. The mapping runs again for the log line
        // below.
        shoppingLiveStatusListener?.onViewerFinished(
            liveId = liveId,
            liveStatus = ShoppingLiveSolutionLiveStatus.getStatusStringByLiveStatus(liveStatus)
        )
        ViewerLogger.logInfo(
            TAG,
            "ShoppingLiveSolutionConfigs > onViewerFinished : liveId=$liveId" +
                    ", ShoppingLiveStatus=$liveStatus" +
                    ", SolutionLiveStatusString=${ShoppingLiveSolutionLiveStatus.getStatusStringByLiveStatus(liveStatus)}" +
                    ", currentTimeMillis=$currentTimeMillis"

        )
    }

    /**
     * 외부 로그인 웹뷰를 여는 함수
     *
     * loginWebViewUrl - 웹뷰에 띄우고자 하는 링크
     */
    fun startExternalWebViewLogin(loginWebViewUrl: String) {
        // 개발/QA/스테이지 단계에서만 토스트 노출
        if ("real" == "dev" || "real" == "qa" || "real" == "stage")
            ToastUtils.showShortToast(
                "제휴사 로그인 화면으로 이동합니다 - 웹모달"
            )
        // The choice comes from the configs manager rather than straight from this class's
        // useServiceAppWebViewForLogin value. When it is true, the URL goes to the host's
        // service-app web view; otherwise the SDK opens it in an expanded modal web view.
        if (ShoppingSolreRaSdkConfigsManager.useServiceAppWebViewForLogin()) {
            ShoppingSolreRaSdkUiConfigsManager.onServiceAppWebViewOpenRequested(loginWebViewUrl)
        } else {
            EventBus.post(
                AppEvents.OpenModalWebViewAction(
                    ModalWebViewRequest(
                        viewType = ModalWebViewType.ExpandedViewType,
                        viewPreset = ModalWebViewPresets.getDefaultViewPreset(),
                        urlToLoad = loginWebViewUrl,
                    )
                )
            )
        }
    }

}
