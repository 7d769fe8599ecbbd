/*
 * Adds an X-SL-CTX header holding the tracker's sl_ctx value to a request builder, unless tracking
 * is disabled, in which case it may only reset the tracker.
 */
package com.navercorp.android.selective.livecommerceviewer.common.retrofit.util

import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import okhttp3.Request

fun Request.Builder.addSlCtxHeader() {
    val sl_ctx = ExternalLinkTracker.getExternalLinkTrackData()?.slCtx ?: ""

    if (ExternalLinkTracker.isDisabled()) {
        if (ExternalLinkTracker.needsReset()) {
            ExternalLinkTracker.reset()
        }
        return
    }

    // Blank values add no header.
    if (sl_ctx.isNotBlank()) {
        addHeader("X-SL-CTX", sl_ctx).build()
    }
}
