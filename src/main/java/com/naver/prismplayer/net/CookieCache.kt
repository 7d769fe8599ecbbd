package com.naver.prismplayer.net

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import java.net.URI

internal object CookieCache {

    private const val TAG = "CookieManager"

    private val lock = Any()

    private var cachedCookies: Map<String, String>? = null

    /**
     * Built on first use with no store argument, so the JVM default in-memory store is used;
     * ACCEPT_ALL keeps domain-mismatched cookies from being rejected.
     */
    private val manager: CookieManager by lazy { CookieManagerProvider() }


    /**
     * Cookie 정보를 변환해서 요청 헤더에 추가할 수 있도록 문자열 형식으로 반환합니다.
     * 형식: `<name>=<value>[; <name>=<value>]`
     *
     * NOTE: 외부에서 Cookie 정보가 변경될 수 있으므로 매번 최신 상태를 확인합니다.
     *
     * @return 쿠키 정보가 없는 경우는 null, 그렇지 않은 경우는 문자열 형식의 Cookie 정보를 반환합니다.
     */
    fun getCookieHeader(uri: URI): String? {
        // Runs before taking the lock, which is reentrant and also held inside, so each header
        // reflects the current configuration cookies.
        invalidateCookies()
        synchronized(lock) {
            return manager.cookieStore.get(uri)?.let {
                if (it.isNotEmpty()) {
                    // Only name=value pairs are emitted; cookie attributes are dropped.
                    it.asSequence().mapNotNull(CookieFormatter).joinToString("; ")
                } else {
                    null
                }
            }
        }
    }

    /**
     * 외부 cookie 정보(Configuration의 cookies)가 변경된 경우, 내부 Cookie 관리자가 가지고 있는 쿠키 정보를 삭제하고
     * 외부 cookie 정보를 내부 Cookie manager에 업데이트 합니다.
     */
    fun invalidateCookies() {
        synchronized(lock) {
            // A throwing configuration read is logged and the last good map is kept, so a failure
            // never clears the store.
            val result = runCatching { Player.configuration.cookies }
                .onFailure { Logger.log(TAG, "invalidateCookies : Getting cookies from configuration failed!! thread = ${Thread.currentThread().name}, e = $it") }

            // Comparing against the previous map means the store is rebuilt only when the
            // configuration actually changes, and an unchanged config does not wipe cookies set at
            // runtime.
            val prevCookies = cachedCookies
            // 가져온 쿠키로 내부 캐시를 설정하고, 실패한 경우는 이전 캐시를 유지합니다.
            cachedCookies = if (result.isSuccess) result.getOrNull() else cachedCookies
            // 내부 캐시가 변경된 경우는 Cookie Store를 clear하고, 새로운 cookie를 추가합니다.
            if (cachedCookies != prevCookies) {
                manager.cookieStore.removeAll()
                // Cookies are added with a null URI, so the store matches them by the domain and
                // path set in mapToCookies.
                cachedCookies?.let { parsed -> mapToCookies(parsed).forEach { manager.cookieStore.add(null, it) } }
            }
        }
    }

    private object CookieManagerProvider : () -> CookieManager {
        override fun invoke(): CookieManager {
            return CookieManager(null, CookiePolicy.ACCEPT_ALL)
        }
    }

    private object CookieFormatter : (HttpCookie) -> String {
        override fun invoke(cookie: HttpCookie) = "${cookie.name}=${cookie.value}"
    }
}
