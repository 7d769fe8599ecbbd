/*
 * Rewrites a built request so that its Cookie header starts with an sl_ctx pair taken from the
 * tracker. When tracking is disabled, the request is returned unchanged and the tracker is reset
 * if it asks for it. An empty value also leaves the request unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.common.retrofit.util

import android.text.TextUtils
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import okhttp3.Request

interface SlCtxRequestModifier {
    // Puts sl_ctx in front of the request's Cookie header
    fun modifyRequest(newRequestBuilder: Request.Builder): Request {
        return newRequestBuilder.build().run {
            val sl_ctx = ExternalLinkTracker.getExternalLinkTrackData()?.slCtx ?: ""

            if (ExternalLinkTracker.isDisabled()) {
                if (ExternalLinkTracker.needsReset()) {
                    ExternalLinkTracker.reset()
                }
                return@run this
            }

            if (sl_ctx.isNotEmpty()) {
                val cookieHeader = headers["Cookie"]
                // The sl_ctx pair goes first, and the existing pairs follow in their original
                // order, so "a=1" becomes "sl_ctx=X; a=1".
                val cookies = mutableListOf("sl_ctx=${sl_ctx}")
                if (cookieHeader != null) {
                    cookies.addAll(cookieHeader.split(";"))
                }
                val newCookie = TextUtils.join("; ", cookies)
                // set replaces every existing Cookie header with the single merged one.
                val newHeaders = headers.newBuilder()
                    .set("Cookie", newCookie)
                    .build()
                newBuilder().headers(newHeaders).build()
            } else {
                this
            }
        }
    }
}
