package com.navercorp.android.selective.livecommerceviewer.tools

import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ViewerCookieManager {

    private val TAG = ViewerCookieManager::class.java.simpleName

    private fun formatExpires(expireDuration: Long): String {
        val timeOffset = TimeZone.getDefault().rawOffset
        // Locale.US keeps the day and month names in English whatever the device locale is.
        val dateFormat = SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", Locale.US)
        val expireDate = Date()
        // Subtracting the raw zone offset shifts the local-time formatting to GMT, e.g. at +9h the
        // 9 hours are taken off before formatting. Daylight saving is not included in rawOffset.
        expireDate.time = expireDate.time + expireDuration - timeOffset
        val date = dateFormat.format(expireDate)
        return "$date GMT"
    }

    /**
     * @param url 적용하고자 하는 domain root
     * @param expireDuration cookie 수명. 0L이면 session cookie
     * @param cookie key-value cookie
     * @param path cookie를 사용할 path root (비어 있으면 / 로 처리)
     * @param domain cookie가 허용된 domain root
     * @param httpOnly true이면 javascript로 얻을 수 없음
     * @param secure true이면 secure 속성을 붙임
     */
    fun setCookie(
        url: String,
        expireDuration: Long,
        cookie: Pair<String, String>,
        path: String,
        domain: String, // domain을 명시하면 서브 도메인도 허용함
        httpOnly: Boolean,
        secure: Boolean
    ) {
        // 쿠키 값은 로그에 남기지 않는다
        ViewerLogger.logInfo(
            TAG,
            "ShoppingSolreRaCookieManager > setCookie() > url=$url, expireDuration=$expireDuration, cookie=(${cookie.first}, ***), path=$path, domain=$domain, httpOnly=$httpOnly, secure=$secure"
        )

        val cookieList = mutableListOf<String>()

        // 1. cookie
        cookieList.add("${cookie.first}=${cookie.second}")

        // 3. Path
        if (TextUtils.isEmpty(path)) {
            cookieList.add("path=/")
        } else {
            cookieList.add("path=$path")
        }

        // 4. Domain 명시하면 서브 도메인도 허용함
        if (!TextUtils.isEmpty(domain)) {
            cookieList.add("domain=$domain")
        }

        // 5. Expires
        if (expireDuration > 0L) { // 미지정이면 session cookie
            // Zero or a negative duration adds no expires attribute, so the cookie lasts only for
            // the session.
            cookieList.add("expires=${formatExpires(expireDuration)}")
        }

        // 6. Http Only
        if (httpOnly) { // true/false 이므로 따로 detail 처리 필요 없음
            cookieList.add("httponly=true")
        }

        // 7. Secure
        if (secure) { // true/false 이므로 따로 detail 처리 필요 없음
            cookieList.add("secure=true")
        }

        // Attributes are joined with ";" and no space, e.g. "k=v;path=/;expires=... GMT".
        val cookieString = TextUtils.join(";", cookieList)

        // Only the first "name=value" occurrence is masked; the value would still show if it
        // appears again elsewhere in the string.
        ViewerLogger.logInfo(
            TAG,
            "cookieString=" + cookieString.replaceFirst("${cookie.first}=${cookie.second}", "${cookie.first}=***")
        )

        CookieManager.getInstance().run {
            setCookie(url, cookieString)
            // sync() pushes the new cookie to storage on older WebView versions.
            CookieSyncManager.getInstance().sync()
        }
    }
}
