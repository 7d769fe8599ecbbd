/*
 * Process-wide singleton that holds the SDK configuration and the current viewer session, and
 * answers login, cart, share-URL and callback questions from them. init(application, configs) must
 * run first. Until it does, configs is null and most getters return their fallback of false, "" or
 * null. The setters store the request info, live info, external service id and member-linking
 * result that later queries read. finish clears only the request info and live info. Most answers
 * branch on isExternalViewer (from viewerRequestInfo), isLiveSolution (from configs) or the
 * account type (from initConfigurationResult).
 */
package com.navercorp.android.selective.livecommerceviewer.config

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.trimEndSlash
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionConfigs
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingSolreRaExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShortClipUrlBuilder
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import livestatus.LiveStatus2 as LiveStatus
import resources.R

object ShoppingSolreRaSdkConfigsManager {

    private val TAG = ShoppingSolreRaSdkConfigsManager::class.java.simpleName

    /**
     * Assigned only by init(application, configs), so every delegating getter returns its fallback
     * until that call.
     */
    var configs: ShoppingSolreRaSdkConfigs? = null
        private set
    /**
     * Current broadcast request. It decides isExternalViewer, supplies the cart URL query params
     * and the external user esuk, and is nulled by finish through reset.
     */
    var viewerRequestInfo: ShoppingSolreRaRequestInfo? = null
        private set
    var liveInfoResult: ShoppingLiveInfoResult? = null
        private set
    var externalServiceId: String? = null
        private set
    /**
     * reset does not clear this, so a result survives finish until the next
     * setShoppingLiveInitConfigurationResult.
     */
    var initConfigurationResult: ShoppingLiveInitConfigurationResult? = null
        private set

    /**
     * Both config calls run before the assignment, so the manager exposes configs only after they
     * return; if either throws, the previous configs value stays.
     */
    fun init(application: Application, configs: ShoppingSolreRaSdkConfigs) {
        configs.initFirstOnce()
        configs.setServiceAppInfo(application)

        this.configs = configs
    }

    /**
     * Only forwards to configs that are already installed; called before init(application,
     * configs), it does nothing.
     */
    fun init(context: Context) {
        configs?.init(context)
    }

    /**
     * Builds the cart URL with request-info query params through ShortClipUrlBuilder; without
     * request info it returns the bare base URL.
     */
    private fun getCartUrlWithQueryParams(): String {
        val baseUrl = ApiUrlHelper.getCartBaseUrl()
        return viewerRequestInfo?.let { viewerRequestInfo ->
            ShortClipUrlBuilder.buildUrl(baseUrl, viewerRequestInfo)
        } ?: ApiUrlHelper.getCartBaseUrl()
    }

    /**
     * Outcomes: not a live solution gives the query-param URL. A live solution missing request
     * info or live info gives "". When external products are exposed, the result is the external
     * cart URL, or "" if configs is null. Otherwise it is the query-param URL.
     */
    fun getCartUrl(): String {
        return if (isLiveSolution()) {
            if (viewerRequestInfo != null && liveInfoResult != null) {
                if (isSolutionExternalProductExpose()) {
                    configs?.getExternalCartUrl() ?: ""
                } else {
                    getCartUrlWithQueryParams()
                }
            } else {
                ""
            }
        } else {
            getCartUrlWithQueryParams()
        }
    }

    fun getAceAppName(): String {
        // Fixed fallback name used when configs is null or gives no ACE name.
        return configs?.serviceAppAceName ?: "solrera.android"
    }

    fun getServiceAppLcsName(): String? {
        // External viewers report externalServiceId, which is null if setExternalServiceId was
        // never called; getServiceAppName follows the same rule.
        return if (isExternalViewer()) {
            externalServiceId
        } else {
            configs?.serviceAppLcsName
        }
    }

    fun getServiceAppVersionName(): String? {
        return configs?.serviceAppVersionName
    }

    fun getServiceAppName(): String? {
        return if (isExternalViewer()) {
            externalServiceId
        } else {
            configs?.serviceAppName
        }
    }

    fun getViewerServiceId(): String {
        return configs?.viewerServiceId.orEmpty()
    }

    fun getServiceLiveShareUrl(liveId: Long): String? {
        // Null when configs or its format is missing. External viewers pass liveId once as text;
        // other viewers pass the Long twice, so the format can place it in two spots, e.g. liveId
        // 42 fills both.
        return configs?.getExternalLiveShareUrlStringFormat()?.let { externalLiveShareUrlStringFormat ->
            if (isExternalViewer()) {
                String.format(externalLiveShareUrlStringFormat, liveId.toString())
            } else {
                String.format(externalLiveShareUrlStringFormat, liveId, liveId)
            }
        }
    }

    fun getServiceReplayShareUrl(liveId: Long): String? {
        // Same argument rule as getServiceLiveShareUrl, applied to the replay share format.
        return configs?.getExternalReplayShareUrlStringFormat()?.let { externalReplayShareUrlStringFormat ->
            if (isExternalViewer()) {
                String.format(externalReplayShareUrlStringFormat, liveId.toString())
            } else {
                String.format(externalReplayShareUrlStringFormat, liveId, liveId)
            }
        }
    }

    fun isStartPipPossible(): Boolean {
        return configs?.isStartPipPossible() ?: false
    }

    fun isSolreRaOnPause(): Boolean? {
        return configs?.isSolreRaOnPause()
    }

    fun getCurrentBroadcastUrl(): String? {
        return viewerRequestInfo?.url
    }

    fun getUniqueDeviceId(): String? {
        return configs?.getUniqueDeviceId()
    }

    fun getUserId(): String {
        // Naver-auth accounts use the configs user id; every other account type, including before
        // any init result is set, uses the external user esuk; "" when the chosen source is
        // absent.
        return if (isNaverAuthAccountType()) {
            configs?.getUserId() ?: ""
        } else {
            viewerRequestInfo?.getExternalUserEsuk() ?: ""
        }
    }

    fun getWebBrowserCookie(domain: String, name: String): String? {
        return configs?.getWebBrowserCookie(domain, name)
    }

    fun getWebViewUserAgent(): String? {
        return configs?.webViewUserAgent
    }

    fun getServiceProfileLandingUrl(channelId: String): String? {
        // Null when no base URL is configured; otherwise the base after trimEndSlash, followed
        // directly by channelId.
        return if (configs?.getServiceProfileLandingBaseUrl().isNullOrEmpty()) {
            null
        } else {
            configs?.getServiceProfileLandingBaseUrl()?.trimEndSlash() + channelId
        }
    }

    fun isNaverApp(): Boolean {
        return configs?.isNaverApp() ?: false
    }

    fun isShoppingLiveApp(): Boolean {
        return configs?.isShoppingLiveApp() ?: false
    }

    fun getNaverLoginCookie(): String {
        return configs?.getNaverLoginCookie() ?: ""
    }

    fun hasNaverLoginCookies(): Boolean {
        return configs?.isNaverLoggedIn() ?: false
    }

    fun startLogin(fragment: Fragment, requestCode: Int, mustStartNaverLogin: Boolean = false) {
        // Non-external viewers always get Naver login. External viewers get Naver login when it is
        // forced or the account is Naver-auth. External-auth accounts get the partner login. The
        // none-auth account type does nothing.
        val isExternalViewer = viewerRequestInfo?.isExternalViewer ?: false
        if (isExternalViewer) {
            when {
                (mustStartNaverLogin || isNaverAuthAccountType()) -> { // 네이버 로그인
                    configs?.startNaverLogin(fragment, requestCode)
                }

                isExternalAuthAccountType() -> {  // 앱/웹뷰 로그인
                    val externalViewerUrl = viewerRequestInfo?.url
                    // Without a viewer URL, the external-auth branch starts no login at all.
                    if (externalViewerUrl != null) {
                        val liveSolutionConfigs = (configs as? ShoppingLiveSolutionConfigs)
                        when {
                            // A blank or missing loginWebViewUrl routes to the app's own login
                            // callback. This includes configs that are not
                            // ShoppingLiveSolutionConfigs, where the safe call makes it a no-op.
                            liveSolutionConfigs?.loginWebViewUrl.isNullOrBlank() -> {
                                // 고객사 네트워크 앱 로그인 화면 호출
                                liveSolutionConfigs?.onLoginRequested(viewerRequestInfo?.url ?: return)
                            }
                            else -> {
                                // 고객사 네트워크 설정 URL 의 로그인 화면 호출
                                val webViewUrl = String.format(liveSolutionConfigs?.loginWebViewUrl ?: return, externalViewerUrl)
                                // The viewer URL is inserted into loginWebViewUrl's format
                                // placeholder before the web view opens.
                                liveSolutionConfigs?.startExternalWebViewLogin(webViewUrl)
                            }
                        }
                    }
                }
                else -> {
                    // do nothing
                }
            }
        } else {
            configs?.startNaverLogin(fragment, requestCode)
        }
    }

    fun onSolreRaStart(activity: Activity) {
        configs?.onSolreRaStart(activity)
    }

    fun onSolreRaStop(activity: Activity) {
        configs?.onSolreRaStop(activity)
    }

    fun finish() {
        // reset runs first, so the session fields are already null while configs.finish executes.
        reset()
        configs?.finish()
    }

    private fun reset() {
        viewerRequestInfo = null
        liveInfoResult = null
    }

    fun setViewerRequestInfo(viewerRequestInfo: ShoppingSolreRaRequestInfo?) {
        this.viewerRequestInfo = viewerRequestInfo
    }

    fun setLiveInfo(liveInfoResult: ShoppingLiveInfoResult?) {
        this.liveInfoResult = liveInfoResult
    }

    fun setExternalServiceId(externalServiceId: String) {
        this.externalServiceId = externalServiceId
    }

    fun isFragmentViewer(): Boolean {
        return !isActivityViewer()
    }

    fun isActivityViewer(): Boolean {
        // Defaults to true without configs, so before init the viewer counts as an activity viewer
        // and isFragmentViewer is false.
        return configs?.useActivity ?: true
    }


    /**
     * region new solution
     */
    fun isNoneAuthAccountType() = initConfigurationResult?.isNoneAuthAccountType() ?: false

    @Deprecated(message = "12/15 배포전에 삭제 예정")
    fun isNoneLoginMode() = isLiveSolution()

    /**
     * Both account-type checks stay false until setShoppingLiveInitConfigurationResult stores a
     * result.
     */
    fun isNaverAuthAccountType() = initConfigurationResult?.isNaverAuthAccountType() ?: false
    fun isExternalAuthAccountType() = initConfigurationResult?.isExternalAuthAccountType() ?: false

    fun isExternalServiceTypeAdNetwork(): Boolean {
        return initConfigurationResult?.isExternalServiceTypeAdNetwork() ?: false
    }

    /**
     * Needs the Naver-auth account type as well as the configs login state, unlike
     * hasNaverLoginCookies, which checks only configs.
     */
    fun isNaverLoggedIn() = isNaverAuthAccountType() && configs?.isNaverLoggedIn() == true

    /**
     * 네이버 로그인 이외의 로그인 타입인 경우.
     */
    fun isExternalLoggedIn() = (isExternalViewer() && isExternalAuthAccountType() &&
        viewerRequestInfo?.getExternalUserEsuk().hasText() && initConfigurationResult?.isExternalLoggedIn() == true).also {
        // The also block runs after the boolean is computed and returns it unchanged, so every
        // call logs, whatever the result.
        val userDataJsonString = initConfigurationResult?.userData.toJsonObject()
        ViewerLogger.logInfo(
            TAG,
            "ShoppingSolreRaSdkConfigsManager > isExternalLoggedIn() :" +
                "viewerRequestInfo?.getExternalUserEsuk()=${viewerRequestInfo?.getExternalUserEsuk()}, " +
                "initConfigurationResult?.isExternalLoggedIn()=${initConfigurationResult?.isExternalLoggedIn()}, " +
                "initConfigurationResult?.userData=$userDataJsonString"
        )
    }

    /**
     * False when no request info is set, including after finish.
     */
    fun isExternalViewer() = viewerRequestInfo?.isExternalViewer ?: false

    @Deprecated(message = "isExternalViewer() 사용으로 대체해야함")
    fun isLiveSolution() = configs?.isLiveSolution ?: false

    fun isModalWebViewDefaultHeaderType() = configs?.isModalWebViewDefaultHeaderType ?: false
    fun isUsePipPermissionDialog() = configs?.usePipPermissionDialog ?: false
    fun isExternalViewerWithUserEsuk() = isExternalViewer() && viewerRequestInfo?.getExternalUserEsuk().hasText()

    fun onLiveSolutionViewerStarted(liveId: Long) {
        // The live-solution callbacks fire only when configs flag isLiveSolution and are also
        // ShoppingLiveSolutionConfigs; otherwise they are dropped.
        if (!isLiveSolution()) return
        (configs as? ShoppingLiveSolutionConfigs)?.onViewerStarted(liveId)
    }

    fun onLiveSolutionViewerFinished(liveStatus: LiveStatus?) {
        // Live id 0 is reported when no request info is present.
        if (!isLiveSolution()) return
        (configs as? ShoppingLiveSolutionConfigs)?.onViewerFinished(viewerRequestInfo?.getLiveId() ?: 0, liveStatus)
    }

    fun onLiveSolutionViewerWatchingTimeMillisecondsReceived(watchingTimeMillisecond: Long) {
        if (!isLiveSolution()) return
        try {
            val liveSolutionConfigs = configs as? ShoppingLiveSolutionConfigs
            // 설정된 콜백 주기마다 시청 시간을 전달
            if (liveSolutionConfigs != null &&
                watchingTimeMillisecond % liveSolutionConfigs.watchingTimeCallbackIntervalMilliseconds == 0L
            ) {
                liveSolutionConfigs.onWatchingTimeMillisecondsReceived(watchingTimeMillisecond)
            }
        } catch (e: Throwable) {
            ViewerLogger.logError(TAG, "checkSatisfyingWatchingRewardIfSolution() ==> ", e)
        }
    }

    fun destroyAudioPlayer(context: Context) {
        configs?.destroyAudioPlayer(context)
    }

    fun onPageSelected(liveId: Long) {
        configs?.onPageSelected(liveId)
    }

    fun onLiveSolutionBroadcastChanged(previousBroadcastId: Long, currentBroadcastId: Long) {
        if (!isLiveSolution()) return
        (configs as? ShoppingLiveSolutionConfigs)?.onBroadcastChanged(previousBroadcastId, currentBroadcastId)
    }

    ///////////////////////////////
    // region 1. 회원 연동 관련
    //////////////////////////////
    /**
     * 1. 회원 연동 결과(ShoppingLiveInitConfigurationResult)를 저장함.
     */
    fun setShoppingLiveInitConfigurationResult(liveId: Long, initConfigurationResult: ShoppingLiveInitConfigurationResult) {
        ViewerLogger.logInfo(TAG, "liveId=$liveId, userData=${initConfigurationResult.userData}")
        // Replaces any earlier result whole; liveId is used only in the log line.
        this.initConfigurationResult = initConfigurationResult
    }

    fun getUserDataUserId() = initConfigurationResult?.userData?.userId
    fun getUserDataDisplayNickName() = initConfigurationResult?.userData?.displayNickName
    val externalServiceType: String?
        get() = initConfigurationResult?.externalServiceAttribute?.externalServiceType

    fun getLoginDialogText(): String? {
        // Naver-auth accounts get the fixed Naver text. Others get the external format filled with
        // the service name, which String.format prints as "null" when absent.
        return if (isNaverAuthAccountType()) {
            ResourceUtil.getStringRes(R.string.naver_login_dialog_text)
        } else {
            String.format(
                ResourceUtil.getStringRes(R.string.external_login_dialog_text_format),
                initConfigurationResult?.externalServiceAttribute?.externalServiceName)
        }
    }

    fun executeInAppScheme(context: Context, url: String): Boolean {
        ViewerLogger.logWarning(TAG, "ShoppingSolreRaSdkConfigsManager > executeScheme(): url = $url")
        // Every URL is logged at warning level; the result is false when configs is null.
        return configs?.executeInAppScheme(context, url) ?: false
    }

    /**
     * 광고 네트워크 타입이고 쇼핑라이브 상품이 있으면 외부 상품을 노출하지 않음
     */
    fun isSolutionExternalProductExpose(type: String?, liveInfoResult: ShoppingLiveInfoResult?): Boolean {
        // Both a product type and live info are required; either one null means no external
        // exposure.
        if (type == null || liveInfoResult == null) return false

        // An ADNETWORK service with Shopping Live products, e.g. two shoppingProducts, hides
        // external products whatever the live info says.
        if (initConfigurationResult?.externalServiceAttribute?.externalServiceType == "ADNETWORK" &&
            !liveInfoResult.shoppingProducts.isNullOrEmpty()
        ) {
            return false
        }

        // The live info's own per-type decision counts only for live-solution configs.
        return isLiveSolution() && liveInfoResult.isSolutionExternalProductExpose(type)
    }

    /**
     * Uses the current request type and stored live info, so it is false until both are set.
     */
    fun isSolutionExternalProductExpose() = isSolutionExternalProductExpose(viewerRequestInfo?.getType(), liveInfoResult)
    /**
     * Same preconditions as the exposure check, but without the ADNETWORK rule.
     */
    fun isSolutionExternalProductOnlyExpose() = if (viewerRequestInfo?.getType() != null && liveInfoResult != null && isLiveSolution()) {
        liveInfoResult?.isSolutionExternalProductOnlyExpose() ?: false
    } else {
        false
    }

    fun isCouponShow(): Boolean =
        if (isExternalViewer().not()) {
            // Non-external viewers always show coupons.
            true
        } else {
            // External viewers need coupon download enabled in the UI configs and no external
            // products exposed.
            ShoppingSolreRaSdkUiConfigsManager.isCouponDownloadEnable() && !isSolutionExternalProductExpose()
        }

    fun toViewerInfoString(): String {
        // Eleven numbered, newline-separated entries, each printing "null" or the raw value when
        // its source is absent.
        return "(1) 방송URL=${viewerRequestInfo?.url ?: "null"}, \n" +
            "(2) viewerRequestInfo?.getViewerInfoString()=${viewerRequestInfo?.getViewerInfoString() ?: "null"}, \n" +
            "(3) isExternalViewer()=${isExternalViewer()}, \n" +
            "(4) externalServiceId=${externalServiceId}, \n" +
            "(5) externalUserEsuk=${viewerRequestInfo?.getExternalUserEsuk()}, \n" +
            "(6) tokenResult=${ShoppingSolreRaExternalTokenManager.getExternalToken()}, \n" +
            "(7) naverLoginCookie= ${getNaverLoginCookie()}, \n" +
            "(8) configs?.toSdkConfigInfoString()=${configs?.toSdkConfigInfoString()}, \n" +
            "(9) initConfig>customConfig=${initConfigurationResult?.customConfig?.serviceConfig?.toJsonObject() ?: "null"}, \n" +
            "(10) initConfig>externalServiceAttribute=${initConfigurationResult?.externalServiceAttribute?.toJsonObject() ?: "null"}, \n" +
            "(11) initConfig>userData=${initConfigurationResult?.userData?.toJsonObject() ?: "null"}"
    }

    fun useServiceAppWebViewForLogin(): Boolean {
        // False unless configs are ShoppingLiveSolutionConfigs;
        // useServiceAppWebViewForProductDetail follows the same rule.
        return (configs as? ShoppingLiveSolutionConfigs)?.useServiceAppWebViewForLogin ?: false
    }

    ///////////////////////////////
    // endregion 회원 연동 관련
    //////////////////////////////



    fun getUserData() = initConfigurationResult?.userData

    fun useServiceAppWebViewForProductDetail() = (configs as? ShoppingLiveSolutionConfigs)?.useServiceAppWebViewForProductDetail ?: false
    /**
     * endregion new solution
     */
}
