/*
 * Builds https URIs under /m/apps/navershoppinglive on the host taken from AppSettings'
 * apiAccessAddress. Each public method starts from a fresh newBaseBuilder, so paths and query
 * parameters never carry over between calls. redirectUri uses findDigitSegment to choose the
 * broadcast_id value from a broadcast URL's path.
 */
package com.garnotra.ec.live.naver

import android.net.Uri
import android.text.TextUtils
import com.garnotra.ec.data.source.AppSettings

/**
 * /m/apps/navershoppinglive에 대한 Uri Builder 제공
 */
object ShoppingLiveUriBuilder {
    /**
     * "/lives/123" splits to ["", "lives", "123"] and returns "123"; "/lives/123/detail" finds
     * "123" through lastOrNull; "/lives/abc" has no digit segment and falls back to "abc"; a null
     * path gives "".
     */
    private fun findDigitSegment(broadcastUrl: String): String {
        val path = Uri.parse(broadcastUrl).path
            ?.split("/")
            ?.run {
                val last = last()
                if (TextUtils.isDigitsOnly(last)) {
                    last
                } else {
                    lastOrNull { it.isNotEmpty() && TextUtils.isDigitsOnly(it) } ?: last
                }
            } ?: ""

        return path
    }

    /**
     * A new builder is needed on every call because Uri.Builder is mutable and the append calls
     * change it in place.
     */
    private fun newBaseBuilder(): Uri.Builder = Uri.Builder()
        .scheme("https")
        .authority(AppSettings.getInstance().apiAccessAddress)
        .appendPath("m")
        .appendPath("apps")
        .appendPath("navershoppinglive")

    fun listDetailUri() = newBaseBuilder().appendPath("naver_lives_list_detail.html").build()!!
    fun previewUri(broadcastId: Long) = newBaseBuilder()
        .appendPath("naver_lives_preview.html")
        .appendQueryParameter("broadcastId", broadcastId.toString())
        .build()

    fun playerUri(broadcastId: String, playMode: String) =
        newBaseBuilder().run {
            appendPath("naver_lives_Player.html")
            appendQueryParameter("broadcastId", broadcastId)
            appendQueryParameter("playMode", playMode)
        }.build()!!

    /**
     * naver_mobile_redirect.html 리다이렉트 Uri 생성
     * @param broadcastUrl 경로에 숫자 세그먼트(방송 ID)가 있으면 broadcast_id로 추가
     */
    fun redirectUri(broadcastUrl: String): Uri {
        val uri = newBaseBuilder().appendPath("naver_mobile_redirect.html")

        val broadcastId = findDigitSegment(broadcastUrl)
        // A blank result, such as one from a null path, leaves out broadcast_id entirely instead
        // of sending an empty value.
        if (broadcastId.isNotBlank()) {
            uri.appendQueryParameter("broadcast_id", broadcastId)
        }

        return uri.build()
    }

}
