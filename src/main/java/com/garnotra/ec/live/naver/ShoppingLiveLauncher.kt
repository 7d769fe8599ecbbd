/*
 * Starts the Naver shopping live viewer from deep links and picks which live page the web view
 * loads. handleLink acts only on links whose host is "start" and passes their "url" query value to
 * startBroadcast. startBroadcast takes the path segment after "externals" as the broadcast ID and
 * hands it to ShoppingLive.start together with a LiveNaverManager and a SolreRaCallback.
 * openLiveOrUpcoming loads a web page without starting the viewer, and the companion members can
 * be called without an instance.
 */
package com.garnotra.ec.live.naver

import android.app.Activity
import android.net.Uri
import com.garnotra.ec.main.Cafe24WebViewView
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLive
import app.cyromex.CyroMexUrl

class ShoppingLiveLauncher(val activity: Activity, private val webView: Cafe24WebViewView) {

    private fun startBroadcast(broadcastUrl: String) {
        // Returning here means a URL whose ID cannot be extracted starts no viewer and reports
        // nothing.
        val broadcastId = try {
            extractExternalId(broadcastUrl)
        } catch (e: IndexOutOfBoundsException) {
            return
        }
        ShoppingLive.start(
            activity,
            broadcastUrl,
            activity.application,
            LiveNaverManager(activity, broadcastId),
            SolreRaCallback(activity)
        )
    }

    /**
     * host가 start인 링크의 url 파라미터로 라이브 뷰어 시작
     */
    fun handleLink(url: String) {
        val uri = Uri.parse(url)
        if (uri.host == "start") {
            uri.getQueryParameter("url")?.run { startBroadcast(this) }
        }
    }

    /**
     * 1. 라이브 중, 2. 라이브 대기, 3. 라이브 종료된 경우 웹뷰로 네이버 라이브 페이지 열기
     */
    fun openLiveOrUpcoming(ongoing: CyroMexUrl?, upcoming: List<CyroMexUrl>) {
        // The order of checks is ongoing, then the first upcoming entry, then the list page; for
        // example, ongoing = null and two upcoming entries loads upcoming[0].url.
        if (ongoing == null) {
            if (upcoming.isEmpty()) {
                webView.loadUrl(ShoppingLiveUriBuilder.listDetailUri().toString())
            } else {
                webView.loadUrl(upcoming.first().url)
            }
        } else {
            webView.loadUrl(ongoing.url)
        }
    }

    companion object {
        /**
         * 라이브 방송 뷰어 종료
         */
        fun finishViewer() {
            ShoppingLive.finishShoppingSolreRa()
        }

        /**
         * URL 경로에서 externals 다음 세그먼트(externalId) 추출
         */
        fun extractExternalId(url: String): String {
            val uri = Uri.parse(url)
            // If "externals" is missing, indexOf gives -1, so the first segment is returned; the
            // call throws only when "externals" is the last segment.
            return uri.pathSegments[uri.pathSegments.indexOf("externals") + 1]
        }

    }
}
