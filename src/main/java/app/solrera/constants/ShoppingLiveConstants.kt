/*
 * Gathers shared intent and query keys, header names, parameter values, domains and numeric
 * sentinels as compile-time constants in one object, with three small helpers: two match URL
 * strings against fixed login-related paths, and one picks the application context. The constants
 * have no state and no call order. Kotlin callers get the `const val` values inlined, and only the
 * helpers marked `@JvmStatic` are static methods for Java callers.
 */
package app.solrera.constants

import android.content.Context

object ShoppingLiveConstants {
    /**
     * Sentinel of -1 marking an absent Int value; `INVALID_VALUE_LONG` is the same sentinel for
     * Long values.
     */
    const val INVALID_VALUE = -1

    const val INVALID_VALUE_LONG = -1L

    /**
     * A liveId of 0 is reserved to mean that no live is attached, so real ids must not be 0.
     */
    const val NONE_LIVE_ID = 0

    /**
     * Private and used only to build `URL`, which therefore expands to the prefix followed by
     * "url".
     */
    private const val PREFIX = "com.navercorp.android.selective.live."

    const val URL = "${PREFIX}url"

    const val REQUEST_ITEM_COUNT = 20

    const val SOURCE_TYPE_BROADCAST = "BROADCAST"

    const val SOURCE_TYPE_SHORTCLIP = "SHORTCLIP"

    const val VIEWER_TYPE_LIVE = "LIVE"

    const val VIEWER_TYPE_REPLAY = "REPLAY"

    const val VIEWER_TYPE_CLIP = "CLIP"

    /**
     * Spelled "SHORT_CLIP", unlike `SHORT_CLIP` ("shortclip"); the two strings are not
     * interchangeable.
     */
    const val VIEWER_TYPE_SHORTCLIP = "SHORT_CLIP"

    const val LIVE_ID = "liveId"

    const val CLIP_ID = "clipId"

    const val SHORT_CLIP_ID = "shortClipId"

    const val TYPE = "type"

    const val FROM = "from"

    const val LIVE = "live"

    const val REPLAY = "replay"

    const val CLIP = "clip"

    const val SHORT_CLIP = "shortclip"

    const val NOTI = "noti"

    const val COOKIE = "Cookie"

    const val LIVE_VIEWER_REQUEST_INFO = "solreRaRequestInfo"

    const val DEFAULT_CHARSET = "UTF-8"

    // API gateway routing header key
    const val ROUTING_KEY = "apigw-routing-key"

    const val SL_CTX = "sl_ctx"

    const val EXTERNAL_SERVICE_ID = "externalServiceId"

    const val FM = "fm"

    const val SHOPPING_LIVE_DOMAIN = "shop.portal.example"

    const val REFERER = "referer"

    const val REPLAY_INDEX = "index"

    const val TR = "tr"

    const val SRK = "srk"

    const val BROADCAST_ID = "broadcastId"

    const val SN = "sn"

    const val SN_VALUE_SHARE = "share"

    const val EA = "ea"

    /**
     * Holds the same text as `SHORT_CLIP`, but the two are separate constants, so changing one
     * leaves the other as it is.
     */
    const val SN_VALUE_SHORT_CLIP = "shortclip"

    const val PRD_FROM = "prdFrom"

    const val CART_FROM = "cartFrom"

    const val HOST_APP_PACKAGE = "com.navercorp.android.selective"

    const val LIVE_VIEWER_ACE_APP_NAME = "solrera.android"

    const val HOST_APP_ACE_NAME = "gp.android"

    // livesolution analytics
    const val SERVICE_NAME_IN_PLAYER_ANALYTICS = "shoppinglive"

    const val IS_LANDSCAPE = "isLandscape"

    const val SEEK_POSITION_SECOND = "t"

    const val DEFAULT_CHAR_BYTE = 4

    const val HOST_SERVICE_NAME = "SELECTIVE"

    const val LIVESOLUTION_OPERATE_POLICY = "LIVESOLUTION_OPERATE_POLICY"

    const val ADNETWORK_OPERATE_POLICY = "ADNETWORK_OPERATE_POLICY"

    const val LATENCY = "latency"

    const val RESOLUTION = "resolution"

    const val TR_DEFAULT_VALUE = "lim"

    const val TR_SHORT_CLIP_VALUE = "sclim"

    const val PARAM_MOVING_ACTION = "movingAction"

    const val PARAM_MOVING_ACTION_VALUE = "popup"

    const val PARAM_RETURN_PARAMS = "returnParams"

    const val PARAM_IS_NEW_WINDOW = "isNewWindow"

    const val PARAM_HAS_HEADER = "hasHeader"

    /**
     * Same string as `EXTERNAL_SERVICE_ID`; both must change together if the key name changes.
     */
    const val PARAM_EXTERNAL_SERVICE_ID = "externalServiceId"

    /**
     * Ends in "shortclipId" with a lowercase c, while `SHORT_CLIP_ID` is "shortClipId"; key
     * lookups are case-sensitive, so these two keys never match each other.
     */
    const val PARAM_SHORT_CLIP_ID = "shortclipId"

    // 선별 페이지 도메인
    const val DOMAIN_SHOPPING_LIVE = "https://shop.portal.example"

    const val USER_AGENT_HEADER_KEY = "User-Agent"

    /**
     * Same value as `HOST_SERVICE_NAME` and `SERVICE_FOLDER_NAME`, yet each is its own constant.
     */
    const val SERVICE_NAME = "SELECTIVE"

    // X-EXTERNAL-SERVICE-ID 외부 서비스 식별자 헤더 키
    const val X_EXTERNAL_SERVICE_ID_HEADER_KEY = "X-EXTERNAL-SERVICE-ID"

    // X-EXTERNAL-USER-ACCESS-TOKEN 외부 사용자 토큰 헤더 키
    const val X_EXTERNAL_USER_ACCESS_TOKEN_HEADER_KEY = "X-EXTERNAL-USER-ACCESS-TOKEN"

    const val SL_CTX_HEADER_KEY = "X-SL-CTX"

    const val SELECTIVE_CARRIER_HEADER_KEY = "x-selective-carrier"

    const val EXTERNAL_USER_ESUN = "esun"

    const val EXTERNAL_USER_ESUK = "esuk"

    const val EXTERNAL_USER_ESUG = "esug"

    const val EXTERNAL_USER_ESUA = "esua"

    const val VIEWER_REFERER = "https://shop.portal.example/android"

    const val SERVER_PHASE = "serverPhase"

    const val NELO_USER_AGENT_APP = "UserAgentApp"

    const val NELO_USER_AGENT_INAPP = "UserAgentInapp"

    // view domain
    const val DOMAIN_VIEW_SHOPPING_LIVE = "view.shop.portal.example"

    const val SERVICE_FOLDER_NAME = "SELECTIVE"

    // NELO key
    const val NELO_SERVICE_ID = "ServiceId"

    const val NELO_SERVICE_APP_VERSION = "ServiceAppVersion"

    const val NELO_SERVICE_APP_NAME = "ServiceAppNAME"

    const val NELO_PHASE = "Phase"

    const val NELO_LIVE_ID = "LiveID"

    const val NELO_NOT_LOGGED_IN = "NOT_LOGGED_IN"

    const val NELO_HEADER_INFO = "HeaderInfo"

    const val NELO_VIEWER_BASIC_INFO = "ViewerBasicInfo"

    const val NELO_DEVICE_UNIQUE_ID = "DeviceUniqueID"

    const val NELO_ERROR_TYPE = "ErrorType"

    const val NELO_LIVE_TYPE = "LiveType"

    const val NELO_REPORT_SERVER = "https://log-collector.example/_store"

    const val SERVICE_ID = 2032

    const val DEV_SERVICE_ID = 22032

    const val SHOPPING_LIVE_MODAL_VIEW = "ShoppingLiveModalView"

    const val NELO_INSTANCE = "live-viewer-instance"

    const val FM_VALUE_SHOPPING_LIVE = "shoppinglive"

    const val EXTRAS = "extras"

    const val HOST = "host"

    const val TAG = "#"

    const val NAVER_SIMPLE_LOGIN_PAGE = "https://id.portal.example/nidlogin.login?svctype=262144&mode=form&url=https%3A%2F%2Fm.portal.example"

    /**
     * Private and used only by `isSigningFinalizeUrl`; it has no scheme, so the substring test
     * there ignores http versus https.
     */
    private const val NAVER_LOGIN_SIGNING_FINALIZE_URL = "id.portal.example/signin/v3/finalize"

    private const val NAVER_LOGIN_OUT_URL = "id.portal.example/nidlogin.logout"

    /**
     * String forms of the booleans, for places that carry flags as text rather than as Boolean.
     */
    const val STR_TRUE = "true"

    const val STR_FALSE = "false"

    const val DOMAIN_NAVER_WEB = "m.portal.example"

    const val DOMAIN_NAVER_PC = "www.portal.example"

    fun isLogoutUrl(url: String): Boolean {
        return url.contains(NAVER_LOGIN_OUT_URL)
    }

    @JvmStatic
    fun isSigningFinalizeUrl(url: String): Boolean {
        return url.contains(NAVER_LOGIN_SIGNING_FINALIZE_URL)
    }

    /**
     * applicationContext가 있으면 getApplicationContext 를 반환하고, 없으면 context를 그대로 반환합니다.
     */
    @JvmStatic
    fun toApplicationContext(context: Context): Context {
        // `applicationContext` is read once for the null check and again for the result. The
        // result is never null, because the fallback is the non-null parameter.
        return if (context.applicationContext != null) context.applicationContext else context
    }
}
