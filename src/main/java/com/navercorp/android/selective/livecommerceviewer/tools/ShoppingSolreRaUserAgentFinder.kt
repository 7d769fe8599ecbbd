package com.navercorp.android.selective.livecommerceviewer.tools

import android.os.Build
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

object ShoppingSolreRaUserAgentFinder {

    private val TAG = ShoppingSolreRaUserAgentFinder::class.java.simpleName

    // 사용자가 삽입한 UserAgent 뒤에 추가로 삽입할 정보. 형식 : "서비스Id; solrera-sdk-android; 3.4.15) version(서비스 앱 버전명) "
    private val userAgent: String get() = "${ShoppingSolreRaSdkConfigsManager.externalServiceId}; solrera-sdk-android; 3.4.15) version(${ShoppingSolreRaSdkConfigsManager.getServiceAppVersionName()}) "

    val appUserAgent: String
        get() = ShoppingSolreRaSdkConfigsManager.getWebViewUserAgent() + " NAVER(app; " + userAgent

    val inappUserAgent: String
        get() {
            // In-app form without the WebView prefix, e.g. "NAVER(inapp; svc;
            // solrera-sdk-android; 3.4.15) version(1.0) ". The value is logged on every read.
            val inappUserAgent = "NAVER(inapp; $userAgent"
            ViewerLogger.logWarning(TAG, "ShoppingSolreRaUserAgentFinder > inappUserAgent = $inappUserAgent")
            return inappUserAgent
        }

    // 기본 UserAgent
    // "nApps (Android OS [OS 버전명]; [기기 모델명 (Build.MODEL)]; [LCS 서비스명]; [서비스 앱 버전명]) solrera-sdk-android/[SDK 버전]"
    val lcsUserAgent: String
        get() = String.format(
            "nApps (Android OS %s; %s; %s; %s) %s",
            Build.VERSION.RELEASE,
            Build.MODEL,
            ShoppingSolreRaSdkConfigsManager.getServiceAppLcsName(),
            ShoppingSolreRaSdkConfigsManager.getServiceAppVersionName(),
            "solrera-sdk-android/3.4.15"
        )
}
